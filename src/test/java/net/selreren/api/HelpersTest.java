package net.selreren.api;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.systems.RenderSystem;

import host.game.Game;
import net.minecraft.class_1267;
import net.minecraft.class_1282;
import net.minecraft.class_1303;
import net.minecraft.class_1339;
import net.minecraft.class_1642;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_315;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4063;
import net.minecraft.class_4135;
import net.minecraft.class_4184;
import net.minecraft.class_5636;
import net.minecraft.class_638;
import net.minecraft.class_6854;
import net.minecraft.class_9958;
import net.selreren.api.mixin.accessor.GoalSelectorAccessor;
import net.selreren.api.multiplatform.event.client.render.level.ViewportEvents;
import net.selreren.api.multiplatform.platform.goals.MobGoalHelper;
import net.selreren.api.util.environement.WeatherUtil;
import net.selreren.api.util.fog.FogUtils;
import net.selreren.api.util.math.AngleUtils;
import net.selreren.api.util.player.PlayerXpUtils;
import net.selreren.api.v1.world.GlobalWorldAccess;
import testmod.Sessions;

/** The helpers other mods call: goals, experience, weather, fog, angles and world access. */
class HelpersTest {
    @Test
    void breakDoorGoalsOnZombies() {
        Game game = Sessions.start();
        try {
            class_3218 level = game.server().method_30002();
            class_1642 zombie = new class_1642(level);
            level.method_8649(zombie);
            // A zombie in another dimension shows that the level-wide helpers touch only the level
            // they are given.
            class_3218 nether = game.server().method_3847(class_1937.field_25180);
            class_1642 elsewhere = new class_1642(nether);
            nether.method_8649(elsewhere);

            assertFalse(MobGoalHelper.hasBreakDoorGoal(zombie));
            MobGoalHelper.addBreakDoorGoal(zombie, 1, difficulty -> true);
            // A second add at another priority; the single remove below must still clear both for
            // hasBreakDoorGoal to turn false.
            MobGoalHelper.addBreakDoorGoal(zombie, 2, difficulty -> true);
            assertTrue(MobGoalHelper.hasBreakDoorGoal(zombie));
            MobGoalHelper.removeBreakDoorGoal(zombie);
            assertFalse(MobGoalHelper.hasBreakDoorGoal(zombie));

            // Applied twice, the level's zombies get one goal at priority 4, run on the difficulties the condition accepts.
            MobGoalHelper.applyBreakDoorGoalToZombies(level, difficulty -> difficulty == class_1267.field_5807);
            MobGoalHelper.applyBreakDoorGoalToZombies(level, difficulty -> difficulty == class_1267.field_5807);
            List<class_4135> goals = breakDoorGoals(zombie);
            assertEquals(1, goals.size());
            assertEquals(4, goals.get(0).method_19057());
            assertTrue(zombie.method_7194());
            assertFalse(MobGoalHelper.hasBreakDoorGoal(elsewhere));
            // The condition rejects the current difficulty, so after a tick method_19056 on the
            // goal stays false.
            game.tick();
            assertFalse(goals.get(0).method_19056());
            // Once the difficulty matches the condition, the same goal object reports true after
            // one tick.
            game.server().method_3776(class_1267.field_5807, true);
            game.tick();
            assertTrue(goals.get(0).method_19056());

            // Door breaking is given back on hard only.
            MobGoalHelper.removeBreakDoorGoalsFromZombies(level);
            assertFalse(MobGoalHelper.hasBreakDoorGoal(zombie));
            assertTrue(zombie.method_7194());
            game.server().method_3776(class_1267.field_5802, true);
            // The same call made at a different difficulty turns method_7194 false, which the
            // first call left true.
            MobGoalHelper.removeBreakDoorGoalsFromZombies(level);
            assertFalse(zombie.method_7194());
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the game running for the
            // next test.
            game.stop();
        }
    }

    @Test
    void keptExperienceIsRestoredAndNotDropped() {
        Game game = Sessions.start();
        try {
            class_3222 player = game.player();
            // Three distinct nonzero values, so each restored field can be told apart.
            player.field_7520 = 5;
            player.field_7495 = 60;
            player.field_7510 = 0.25F;
            // The copy is taken before death with true; that is what leaves no orbs below.
            PlayerXpUtils.copyPlayerExperience(player, true);
            class_3222 killer = new class_3222(game.server(), player.method_51469(), UUID.randomUUID(), "Killer");
            player.method_64397(player.method_51469(), new class_1282("player", killer), 100.0F);
            assertTrue(player.method_29504());
            // An empty list, not zero-valued orbs: the flagged player drops nothing.
            assertEquals(List.of(), orbs(player.method_51469()));

            class_3222 respawned = game.server().method_3760().method_14556(player, false);
            // The respawned player starts at 0, so the 5 after restore can only come from the
            // saved copy.
            assertEquals(0, respawned.field_7520);
            PlayerXpUtils.restorePlayerExperience(respawned);
            assertEquals(5, respawned.field_7520);
            assertEquals(60, respawned.field_7495);
            assertEquals(0.25F, respawned.field_7510);

            // Restored, the player is no longer flagged and drops its experience like any player.
            respawned.method_64397(respawned.method_51469(), new class_1282("generic", null), 100.0F);
            // 35 is 5 levels times 7, the vanilla player drop, which is under its cap of 100.
            assertEquals(List.of(35), orbs(respawned.method_51469()));
        } finally {
            game.stop();
        }
    }

    @Test
    void weatherAndClouds() {
        Game game = Sessions.start();
        try {
            class_3218 level = game.server().method_30002();
            // setThunder turns on both flags and stores its duration as the rain time: 600 here.
            WeatherUtil.setThunder(level, 600);
            assertTrue(level.method_8419() && level.method_8546());
            assertEquals(600, level.rainTime());
            WeatherUtil.setRain(level, 400);
            // setRain keeps the first flag and clears the second, with its own duration replacing
            // 600.
            assertTrue(level.method_8419() && !level.method_8546());
            assertEquals(400, level.rainTime());
            WeatherUtil.setClear(level, 200);
            assertFalse(level.method_8419() || level.method_8546());
            assertEquals(200, level.clearWeatherTime());
            // setClear also zeroes the rain time, so the 400 set above does not linger.
            assertEquals(0, level.rainTime());

            // WeatherUtil keeps the saved setting statically: nothing is saved before the first disableClouds.
            class_315 options = game.client().field_1690;
            options.method_42528().method_41748(class_4063.field_18162);
            WeatherUtil.restoreClouds();
            // Nothing was saved yet, so the restore writes field_18164 instead of leaving
            // field_18162 in place.
            assertEquals(class_4063.field_18164, options.method_42528().method_41753());
            options.method_42528().method_41748(class_4063.field_18163);
            WeatherUtil.disableClouds();
            // The second call must not overwrite the saved field_18163 with the value already in
            // place, or the restore below would bring back field_18162.
            WeatherUtil.disableClouds();
            assertEquals(class_4063.field_18162, options.method_42528().method_41753());
            WeatherUtil.restoreClouds();
            assertEquals(class_4063.field_18163, options.method_42528().method_41753());
        } finally {
            game.stop();
        }
    }

    @Test
    void fogFormulas() {
        Game game = Sessions.start();
        try {
            // Starting the game rendered a frame, which set the camera up at the local player.
            class_4184 camera = game.client().field_1773.method_19418();
            class_638 level = game.client().field_1687;
            class_2338 eyes = camera.method_19328();
            // The camera sits at the local player, so placing a block at its eye position changes
            // the fog type.
            assertEquals(class_5636.field_27888, FogUtils.getFogType(camera));
            level.method_8501(eyes, class_2246.field_10382.method_9564());
            assertEquals(class_5636.field_27886, FogUtils.getFogType(camera));
            assertTrue(FogUtils.isInCustomFogBlock(level, camera));
            level.method_8501(eyes, class_2246.field_10164.method_9564());
            assertEquals(class_5636.field_27885, FogUtils.getFogType(camera));
            // The eye block is cleared again so the burning check sees only the fire state.
            level.method_8501(eyes, class_2246.field_10124.method_9564());
            // Burning on land gives no fog; standing in lava with the camera above it, lava fog.
            game.client().field_1724.method_20803(100);
            assertEquals(class_5636.field_27888, FogUtils.getFogType(camera));
            // The block goes at the player's feet, not the eyes; the camera stays outside it, yet
            // the fog type still changes.
            level.method_8501(game.client().field_1724.method_24515(), class_2246.field_10164.method_9564());
            assertEquals(class_5636.field_27885, FogUtils.getFogType(camera));

            assertArrayEquals(new float[] {0.0F, 48.0F}, FogUtils.computeDefaultFogPlanes(camera, 12.0F));
            // 21.0 is 70 × 0.3 when zoomed; unzoomed, the input comes back unchanged.
            assertEquals(21.0, FogUtils.computeZoomFov(70.0, true), 1e-9);
            assertEquals(70.0, FogUtils.computeZoomFov(70.0, false));
            // Matches a linear blend: 0.2 + (1.0 − 0.2) × 0.25 = 0.4.
            assertEquals(0.4F, FogUtils.interpolateFogFactor(0.2F, 1.0F, 0.25F), 1e-6F);
            assertArrayEquals(new float[] {2.5F, 28.0F}, FogUtils.computeInterpolatedPlanes(0.25F, 10.0F, 100.0F), 1e-6F);

            FogUtils.applyFogSettings(new ViewportEvents.RenderFog(game.client().field_1773, camera, 1.0F, 2.0F, 64.0F, class_6854.field_36351));
            // The shader fog takes near 2 and far 64 from the event and passes the shape through,
            // with four 1.0 values.
            assertEquals(new class_9958(2.0F, 64.0F, class_6854.field_36351, 1.0F, 1.0F, 1.0F, 1.0F), RenderSystem.getShaderFog());
        } finally {
            game.stop();
        }
    }

    @Test
    void angleFormulas() {
        // wrap360 adds or removes whole turns: −90 + 360 = 270, and 720 − 2 × 360 = 0.
        assertEquals(270.0, AngleUtils.wrap360(-90.0));
        assertEquals(0.0, AngleUtils.wrap360(720.0));
        assertEquals(-170.0, AngleUtils.wrap180(190.0));
        // 180 maps to −180, so wrap180's range includes −180 but not 180.
        assertEquals(-180.0, AngleUtils.wrap180(180.0));
        // The short way round in both directions: 350 to 10 is 20, not 340.
        assertEquals(20.0, AngleUtils.angleDifference(350.0, 10.0));
        assertEquals(20.0, AngleUtils.angleDifference(10.0, 350.0));
        // Interpolation crosses 0 rather than going back through 180: 350 + 20 × 0.25 = 355, and
        // 10 − 20 × 0.25 = 5.
        assertEquals(355.0, AngleUtils.lerpAngle(350.0, 10.0, 0.25));
        assertEquals(5.0, AngleUtils.lerpAngle(10.0, 350.0, 0.25));
    }

    @Test
    void worldAccessFollowsTheServer() {
        Game game = Sessions.start();
        try {
            assertSame(game.server(), GlobalWorldAccess.getServerInstance());
            assertSame(game.server().method_30002(), GlobalWorldAccess.getDefaultServerLevel());
        } finally {
            game.stop();
        }
        // After stop, both accessors return null rather than the old server.
        assertNull(GlobalWorldAccess.getServerInstance());
        assertNull(GlobalWorldAccess.getDefaultServerLevel());
    }

    private static List<class_4135> breakDoorGoals(class_1642 zombie) {
        // Reads the selector through the accessor and keeps only entries whose wrapped goal is a
        // class_1339.
        return ((GoalSelectorAccessor) zombie).getGoalSelector().method_35115().stream()
                .filter(goal -> goal.method_19058() instanceof class_1339).toList();
    }

    private static List<Integer> orbs(class_3218 level) {
        // Collects each orb's method_5919 value in entity order, so the test can compare what
        // dropped.
        return level.entities().stream().filter(class_1303.class::isInstance).map(orb -> ((class_1303) orb).method_5919()).toList();
    }
}
