/*
 * Starts one singleplayer game per test and checks the custom day length three ways: through the
 * /timecycle and /time commands, through DynamicTimeAPI reads and writes on a level, and through
 * what the client draws. Sessions.run issues a command, ticks once and returns the captured
 * standard output, so command feedback is matched with contains. Each test stops its game in
 * finally, so a failed assertion does not leave a world running.
 */
package net.selreren.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

import org.junit.jupiter.api.Test;

import host.game.Game;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_638;
import net.selreren.api.v1.time.DynamicTimeAPI;
import testmod.Sessions;

/** The custom day length: /timecycle, the time mixins, and the rules of DynamicTimeAPI. */
class TimeCycleTest {
    /**
     * Writes the same day time into every level the server lists. It does not tick, so callers
     * tick before reading the client.
     */
    private static void setDayTime(Game game, long dayTime) {
        for (class_3218 level : game.server().method_3738()) level.method_29199(dayTime);
    }

    @Test
    void timecycleSetsAndReportsTheLengths() {
        Game game = Sessions.start();
        try {
            assertTrue(Sessions.run(game, "/timecycle setcycle 30000").contains("Cycle day+night set on 30000 ticks"));
            assertTrue(Sessions.run(game, "/timecycle setday 20000").contains("Day Length set on 20000 ticks"));
            assertTrue(Sessions.run(game, "/timecycle setnight 8000").contains("Night Length set on 8000 ticks"));
            // 20000 + 8000 = 28000. The cycle is the sum of its halves, and the later setday and
            // setnight replace the split that setcycle 30000 made.
            assertTrue(Sessions.run(game, "/timecycle get").contains("Day : 20000 ticks | Night : 8000 ticks | Cycle Length : 28000 ticks"));
            assertTrue(Sessions.run(game, "/timecycle setday 500").contains("Integer must not be less than 1000, found 500"));

            List<String> feedback = new ArrayList<>();
            // The source is built with 0 as its fourth argument, and its feedback goes into the
            // list. As the non-operator the test names, it is not offered /timecycle, so the
            // dispatcher answers Unknown command.
            class_2168 notOperator = new class_2168(game.server(), game.server().method_30002(), game.player(), 0, m -> feedback.add(m.getString()));
            game.server().method_3734().method_44252(notOperator, "/timecycle get");
            assertTrue(feedback.get(0).startsWith("Unknown command"));
        } finally {
            game.stop();
        }
    }

    @Test
    void theCycleIsPerDimensionAndFollowedByTheClient() {
        Game game = Sessions.start();
        try {
            class_638 client = game.client().field_1687;
            setDayTime(game, 6000);
            game.tick();
            assertFalse(DynamicTimeAPI.isCustomCycle(client));
            assertEquals(0.0F, client.method_30274(0), 1e-3);

            Sessions.run(game, "/timecycle setcycle 48000");
            // Only the player's level takes the 48000 cycle. The nether still reports 24000, so
            // lengths are kept per level.
            assertEquals(24000, DynamicTimeAPI.getCycleLength(game.server().method_3847(class_1937.field_25180)));
            assertTrue(DynamicTimeAPI.isCustomCycle(client));
            setDayTime(game, 12000);
            game.tick();
            assertEquals(DynamicTimeAPI.getSkyAnimationTime(client, 0), client.method_30274(0));
            // 12000 is the middle of the 24000-tick day in a 48000 cycle, and it gets the same sky
            // value 0 that 6000 got in the default cycle.
            assertEquals(0.0F, client.method_30274(0), 1e-3);
            assertEquals(DynamicTimeAPI.getSkyAnimationTime(client, 1.0F), RenderSystem.getShaderGameTime());
            // The nether keeps its fixed midnight.
            assertEquals(0.5F, game.server().method_3847(class_1937.field_25180).method_30274(0), 1e-3);

            game.client().field_1705.showDebug = true;
            setDayTime(game, 100000);
            game.tick();
            // 100000 / 48000 is 2 in integer division, so the debug screen counts days by the
            // custom cycle. The default 24000 would have given 4.
            assertTrue(game.client().field_1773.lastFrame().drawn().contains("Day 2"));
        } finally {
            game.stop();
        }
    }

    @Test
    void theCycleIsSavedWithTheLevel() {
        // The name is unique to this run and reused by the second Game, so that game reopens the
        // save the first one wrote.
        String world = "cycle-" + System.nanoTime();
        Game first = Game.singleplayer(world, "Saver");
        try {
            Sessions.run(first, "/timecycle setcycle 40000");
        } finally {
            first.stop();
        }
        Game second = Game.singleplayer(world, "Saver");
        try {
            assertTrue(Sessions.run(second, "/timecycle get").contains("Cycle Length : 40000 ticks"));
            assertTrue(DynamicTimeAPI.isCustomCycle(second.client().field_1687));
        } finally {
            second.stop();
        }
    }

    @Test
    void timeCommandFollowsEachLevelsCycle() {
        Game game = Sessions.start();
        try {
            class_3218 overworld = game.server().method_30002();
            class_3218 nether = game.server().method_3847(class_1937.field_25180);
            game.command("/time set 30000");
            assertEquals(30000, overworld.method_8532());
            assertTrue(Sessions.run(game, "/time query daytime").contains("The time is 6000"));

            Sessions.run(game, "/timecycle setcycle 20000");
            game.command("/time set 30000");
            // With a 20000 cycle, the set lands on 10000 (30000 − 20000) in both levels.
            assertEquals(10000, overworld.method_8532());
            assertEquals(10000, nether.method_8532());
            game.command("/time add 15000");
            // Adding 15000 gives 25000 in each level, which then wraps by that level's own cycle:
            // 25000 − 20000 = 5000 here, and 25000 − 24000 = 1000 in the nether.
            assertEquals(5000, overworld.method_8532());
            assertEquals(1000, nether.method_8532());
            overworld.method_29199(45000);
            // 45000 is written raw, past two cycles, and the query wraps it: 45000 − 2 × 20000 =
            // 5000.
            assertTrue(Sessions.run(game, "/time query daytime").contains("The time is 5000"));
            // The game time is the total, whatever the cycle.
            overworld.setGameTime(50000);
            assertTrue(Sessions.run(game, "/time query gametime").contains("The time is 50000"));
        } finally {
            game.stop();
        }
    }

    @Test
    void theLevelTickSubscriberPrintsDayAndTick13000() {
        Game game = Sessions.start();
        try {
            setDayTime(game, 1000);
            assertEquals(List.of("isDay", "isDay"), Sessions.capture(false, game::tick).lines().toList());
            setDayTime(game, 13000);
            // Printed once per level: the overworld, the nether and the end all reach 13001.
            assertEquals(List.of("13000 ticks fired", "13000 ticks fired", "13000 ticks fired"), Sessions.capture(false, game::tick).lines().toList());
        } finally {
            game.stop();
        }
    }

    @Test
    void dynamicTimeRules() {
        Game game = Sessions.start();
        try {
            class_3218 level = game.server().method_30002();
            DynamicTimeAPI.setCycleLength(level, 24001);
            // An odd cycle puts its extra tick on the night, so 24001 gives a 12000 day and a
            // 12001 night.
            assertEquals(List.of(12000, 12001, 24001), lengths(level));
            DynamicTimeAPI.setCycleLength(level, 200000);
            // Each half is capped at 48000, so 200000 yields 48000 + 48000 = 96000.
            assertEquals(List.of(48000, 48000, 96000), lengths(level));
            DynamicTimeAPI.setNightLength(level, 1000);
            DynamicTimeAPI.setDayLength(level, 60000);
            // The night takes 1000, the day is capped from 60000 to 48000, and the cycle is their
            // sum, 49000.
            assertEquals(List.of(48000, 1000, 49000), lengths(level));

            // The end of the day maps onto vanilla's sunset, the start of the cycle onto its sunrise.
            DynamicTimeAPI.setCycleLength(level, 30000);
            level.method_29199(15000);
            // A 30000 cycle has a 15000 day, so 15000 is the end of the day. The expected value is
            // (2d + 0.5 − cos(dπ)/2)/3 at d = 0.25.
            assertEquals((0.5 + 0.5 - Math.cos(0.25 * Math.PI) / 2) / 3, DynamicTimeAPI.getSkyAnimationTime(level, 0), 1e-6);
            level.method_29199(30000);
            // 30000 is one full cycle, so the same curve is taken at d = 0.75 and the day time
            // wraps to 0.
            assertEquals((1.5 + 0.5 - Math.cos(0.75 * Math.PI) / 2) / 3, DynamicTimeAPI.getSkyAnimationTime(level, 0), 1e-6);
            assertEquals(0, DynamicTimeAPI.getDayTime(level));
        } finally {
            game.stop();
        }
    }

    /**
     * Returns day, night and cycle length in that order, so one list equality checks all three.
     */
    private static List<Integer> lengths(class_3218 level) {
        return List.of(DynamicTimeAPI.getDayLength(level), DynamicTimeAPI.getNightLength(level), DynamicTimeAPI.getCycleLength(level));
    }
}
