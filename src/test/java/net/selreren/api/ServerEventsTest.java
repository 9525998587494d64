/*
 * Starts a game and checks the events posted from server code paths through EventLog. Tests read
 * EventLog's lists by type and set EventLog.reaction to cancel or change events as they pass.
 * Covered are lifecycle and tick events, living-entity damage, healing, item use, drops and
 * experience, jumps and sprints, and player and mob actions. Each change a reaction makes is
 * checked in the resulting game state. The reaction is a single static field and is replaced
 * between steps, so each step must install its own before acting.
 */
package net.selreren.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import host.game.Game;
import net.minecraft.class_1266;
import net.minecraft.class_1267;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1355;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_4135;
import net.minecraft.class_5454;
import net.selreren.api.interfaces.IGoalSelectorAccessor;
import net.selreren.api.mixin.accessor.GoalSelectorAccessor;
import net.selreren.api.multiplatform.event.ObliviousEvent;
import net.selreren.api.multiplatform.event.entity.EntityEvents;
import net.selreren.api.multiplatform.event.entity.MobAIDecisionEvent;
import net.selreren.api.multiplatform.event.living.LivingEntityItemUseEvent;
import net.selreren.api.multiplatform.event.living.LivingEvents;
import net.selreren.api.multiplatform.event.player.PlayerAttackEvent;
import net.selreren.api.multiplatform.event.player.PlayerChangeDimensionEvent;
import net.selreren.api.multiplatform.event.player.PlayerJumpEvent;
import net.selreren.api.multiplatform.event.player.PlayerOpenMenuEvent;
import net.selreren.api.multiplatform.event.player.PlayerRespawnEvent;
import net.selreren.api.multiplatform.event.player.PlayerSleepEvent;
import net.selreren.api.multiplatform.event.player.PlayerSprintEvent;
import net.selreren.api.multiplatform.event.server.ServerAboutToStartEvents;
import net.selreren.api.multiplatform.event.server.ServerLifecycleEvents;
import net.selreren.api.multiplatform.event.server.ServerStartedEvents;
import net.selreren.api.multiplatform.event.server.ServerStartingEvents;
import net.selreren.api.multiplatform.event.server.ServerStopEvents;
import net.selreren.api.multiplatform.event.ticks.TickingEvents;
import testmod.EventLog;
import testmod.Sessions;

/** Server-side events, posted by the Fabric bridge and the mixins, and what listeners change. */
class ServerEventsTest {
    /**
     * Two sources built the same way but as distinct objects. Reactions compare them by identity
     * to tell a plain hit from one to be halved.
     */
    private static final class_1282 HIT = new class_1282("generic", null);
    private static final class_1282 HALVED = new class_1282("generic", null);

    /**
     * Distinct runtime classes in first-seen order, used to check the order of the lifecycle
     * events.
     */
    private static List<Class<?>> kinds(List<? extends ObliviousEvent> events) {
        return events.stream().<Class<?>>map(Object::getClass).distinct().toList();
    }

    /**
     * Distinct phases in first-seen order. A tick type that posts START before END yields [START,
     * END].
     */
    private static List<TickingEvents.Phase> phases(Class<? extends TickingEvents> type) {
        return EventLog.of(type).stream().map(TickingEvents::getPhase).distinct().toList();
    }

    @Test
    void lifecycleAndTickEvents() {
        Game game = Sessions.start();
        try {
            assertEquals(List.of(ServerAboutToStartEvents.class, ServerStartingEvents.class, ServerStartedEvents.class),
                    kinds(EventLog.of(ServerLifecycleEvents.class)));
            // The reset drops the startup events, so the counts below cover this one tick only.
            EventLog.reset();
            game.tick();
            for (Class<? extends TickingEvents> type : List.of(TickingEvents.ServerTick.class, TickingEvents.LevelTick.class,
                    TickingEvents.PlayerTick.class, TickingEvents.ClientTick.class)) {
                assertEquals(List.of(TickingEvents.Phase.START, TickingEvents.Phase.END), phases(type), type.getSimpleName());
            }
            // Six matches one START and one END for each of three levels.
            assertEquals(6, EventLog.of(TickingEvents.LevelTick.class).size());
            assertSame(game.player(), EventLog.of(TickingEvents.PlayerTick.class).get(0).getPlayer());
        } finally {
            game.stop();
        }
        // Checked after stop, because the stop event is posted while game.stop() runs.
        assertSame(game.server(), EventLog.of(ServerStopEvents.class).get(0).getServer());
    }

    /**
     * Its method_6264 always returns true. Reactions pick it out by type to cancel its decision.
     */
    private static class IdleGoal extends class_1352 {
        @Override public boolean method_6264() { return true; }
    }

    @Test
    void livingEntitiesPostTheirEventsAndApplyWhatListenersChange() {
        Game game = Sessions.start();
        try {
            class_3218 level = game.server().method_30002();
            class_1642 zombie = new class_1642(level);
            level.method_8649(zombie);
            EventLog.reaction = event -> {
                if (event instanceof LivingEvents.LivingHurt hurt && hurt.getAmount() == 3) hurt.setCancelled(true);
                if (event instanceof LivingEvents.LivingHurt hurt && hurt.getSource() == HALVED) hurt.setAmount(hurt.getAmount() / 2);
                if (event instanceof LivingEvents.LivingDeath death && death.getSource() == HIT) death.setCancelled(true);
            };
            // The hit of 3 is cancelled, so the call returns false and health stays at 20.
            assertFalse(zombie.method_64397(level, HIT, 3));
            assertEquals(20, zombie.method_6032());
            // HALVED 8 becomes 4, so 20 - 4 = 16. Both hurt events are logged, the cancelled one
            // included.
            zombie.method_64397(level, HALVED, 8);
            assertEquals(16, zombie.method_6032());
            assertEquals(2, EventLog.of(LivingEvents.LivingHurt.class).size());
            // Neither a lethal hit lowered below the health nor a cancelled lethal hit is a death.
            zombie.method_64397(level, HALVED, 30);
            // HALVED 30 becomes 15, leaving 16 - 15 = 1. HIT 3 is then cancelled as a hurt. HIT 30
            // passes as a hurt, but its death is cancelled, so health stays 1 and no death is
            // logged.
            assertFalse(zombie.method_64397(level, HIT, 3));
            assertEquals(1, zombie.method_6032());
            assertEquals(List.of(), EventLog.of(LivingEvents.LivingDeath.class));
            assertFalse(zombie.method_64397(level, HIT, 30));
            assertEquals(1, zombie.method_6032());
            zombie.method_6025(1);
            assertEquals(1, EventLog.of(LivingEvents.LivingHeal.class).get(0).getAmount());
            assertEquals(2, zombie.method_6032());

            class_1792 food = new class_1792() {
                @Override public int method_7881(class_1799 stack, class_1309 user) { return 3; }
                @Override public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
                    stack.method_7934(1);
                    return stack;
                }
            };
            zombie.method_6122(class_1268.field_5808, new class_1799(food, 2));
            EventLog.reaction = event -> {
                if (event instanceof LivingEntityItemUseEvent.Start start) start.setCancelled(true);
            };
            // Start is cancelled, so the use never begins.
            zombie.method_6019(class_1268.field_5808);
            assertFalse(zombie.method_6115());
            EventLog.reaction = event -> {
                if (event instanceof LivingEntityItemUseEvent.Tick tick) tick.setDuration(10);
                if (event instanceof LivingEntityItemUseEvent.Stop stop) stop.setCancelled(true);
            };
            zombie.method_6019(class_1268.field_5808);
            zombie.method_5773();
            // The Tick reaction set the duration to 10, so after one tick 9 remains.
            assertEquals(9, zombie.method_6014());
            // Stop is cancelled, so the use continues after this call.
            zombie.method_6021();
            assertTrue(zombie.method_6115());
            EventLog.reaction = event -> {
                if (event instanceof LivingEntityItemUseEvent.Tick tick) tick.setDuration(1);
            };
            // The duration is now set to 1, so this tick finishes the use. The stack left in hand
            // is not empty, since it held two, and it is the same object that Finish reports as
            // its result.
            zombie.method_5773();
            assertFalse(zombie.method_6115());
            assertEquals(1, EventLog.of(LivingEntityItemUseEvent.Finish.class).size());
            assertFalse(zombie.method_5998(class_1268.field_5808).method_7960());
            assertSame(zombie.method_5998(class_1268.field_5808), EventLog.of(LivingEntityItemUseEvent.Finish.class).get(0).getResult());
            assertTrue(EventLog.of(LivingEvents.LivingTick.class).stream().anyMatch(tick -> tick.getEntity() == zombie));

            // A death before, at the same place, dropped other items; a player kills the zombie.
            EventLog.reaction = event -> { };
            class_1642 other = new class_1642(level);
            level.method_8649(other);
            other.method_6122(class_1268.field_5808, new class_1799(new class_1792(), 1));
            other.method_64397(level, new class_1282("generic", null), 100);
            class_3222 player = game.player();
            zombie.method_64397(level, new class_1282("player", player), 100);
            List<LivingEvents.LivingDrops> drops = EventLog.of(LivingEvents.LivingDrops.class);
            // Index 0 belongs to other, which died first at the same place. The zombie's list, at
            // index 1, holds only food, so the item that other dropped was not picked up into it.
            assertEquals(List.of(food), drops.get(1).getDrops().stream().map(item -> item.method_6983().method_7909()).toList());
            List<LivingEvents.LivingExperienceDrop> experience = EventLog.of(LivingEvents.LivingExperienceDrop.class);
            // The zombie's experience is 5. Only the kill with a player source carries an
            // attacking player; other's entry is null.
            assertEquals(5, experience.get(1).getDroppedExperience());
            assertEquals(Arrays.asList(null, player), experience.stream().map(LivingEvents.LivingExperienceDrop::getAttackingPlayer).toList());

            // One jump and one sprint each for the zombie and the player give two entity events of
            // each kind. The player's also post the player-specific events.
            for (class_1309 entity : List.<class_1309>of(zombie, player)) {
                entity.method_6043();
                entity.method_5728(true);
            }
            assertEquals(2, EventLog.of(EntityEvents.EntityJumpEvent.class).size());
            assertEquals(2, EventLog.of(EntityEvents.EntitySprintEvent.class).size());
            assertSame(player, EventLog.of(PlayerJumpEvent.class).get(0).getPlayer());
            assertTrue(EventLog.of(PlayerSprintEvent.class).get(0).isSprinting());

            // The player and living hooks both sit on the player's hurtServer: one event each per hit.
            EventLog.reaction = event -> {
                if (event instanceof LivingEvents.LivingHurt hurt && hurt.getSource() == HALVED) hurt.setAmount(hurt.getAmount() / 2);
            };
            // 100 halved is 50, still lethal, so the player dies. Exactly one hurt and one death
            // for it show that the two hooks do not post twice.
            player.method_64397(level, HALVED, 100);
            assertTrue(player.method_29504());
            assertEquals(1, EventLog.of(LivingEvents.LivingHurt.class).stream().filter(hurt -> hurt.getEntity() == player).count());
            assertEquals(1, EventLog.of(LivingEvents.LivingDeath.class).stream().filter(death -> death.getEntity() == player).count());
        } finally {
            game.stop();
        }
    }

    @Test
    void playersAndMobsPostTheirEvents() {
        Game game = Sessions.start();
        try {
            class_3218 overworld = game.server().method_30002();
            class_3218 nether = game.server().method_3847(class_1937.field_25180);
            class_3222 player = game.player();
            EventLog.reaction = event -> {
                if (event instanceof PlayerSleepEvent sleep && sleep.getPos().method_10264() == 1) sleep.setCancelled(true);
                if (event instanceof MobAIDecisionEvent decision && decision.getGoal() instanceof IdleGoal) decision.setCancelled(true);
            };
            // At y=1 the reaction cancels the sleep: the call returns field_7531 and the player
            // stays awake. At y=2 the player sleeps.
            assertEquals(class_1657.class_1658.field_7531, player.method_7269(new class_2338(0, 1, 0)));
            assertFalse(player.method_6113());
            player.method_7269(new class_2338(0, 2, 0));
            assertTrue(player.method_6113());

            class_1642 zombie = new class_1642(overworld);
            overworld.method_8649(zombie);
            player.method_7324(zombie);
            assertSame(zombie, EventLog.of(PlayerAttackEvent.class).get(0).getTarget());
            // The 7 given to the menu is read back from the event's menu, which ties the event to
            // this menu.
            player.method_14235(new class_1703(7));
            assertEquals(7, EventLog.of(PlayerOpenMenuEvent.class).get(0).getMenu().field_7763);
            zombie.method_5943(overworld, new class_1266(class_1267.field_5802), class_3730.field_16459, null);
            assertSame(zombie, EventLog.of(EntityEvents.MobSpawn.class).get(0).getMob());

            // The goal selector is reached through the accessor and given the zombie as its owner.
            // This lets the decision event report the zombie as its mob, which is checked below.
            class_1355 goals = ((GoalSelectorAccessor) zombie).getGoalSelector();
            ((IGoalSelectorAccessor) goals).runic$setOwnerMob(zombie);
            // Both goals report true from method_6264, but only the IdleGoal at priority 1 has its
            // decision cancelled. The goal at priority 2 still starts.
            goals.method_6277(1, new IdleGoal());
            goals.method_6277(2, new class_1352() {
                @Override public boolean method_6264() { return true; }
            });
            goals.method_6275();
            // Only the cancelled goal stays idle; the one after it starts.
            assertEquals(List.of(false, true), goals.method_35115().stream().map(class_4135::method_19056).toList());
            assertSame(zombie, EventLog.of(MobAIDecisionEvent.class).get(0).getMob());

            // The entity returned by the move, not the original zombie, is the one named by the
            // join event, together with the nether level.
            class_1297 moved = zombie.method_5731(new class_5454(nether, 0, 64, 0));
            EntityEvents.EntityJoinLevel joined = EventLog.of(EntityEvents.EntityJoinLevel.class).get(0);
            assertSame(moved, joined.getEntity());
            assertSame(nether, joined.getLevel());

            class_3222 respawned = game.server().method_3760().method_14556(player, false);
            assertSame(respawned, EventLog.of(PlayerRespawnEvent.class).get(0).getPlayer());
            // A move within the overworld posts no dimension change. Only the move to the nether
            // does, with the two level keys as from and to.
            respawned.method_5731(new class_5454(overworld, 5, 64, 5));
            assertEquals(List.of(), EventLog.of(PlayerChangeDimensionEvent.class));
            respawned.method_5731(new class_5454(nether, 0, 64, 0));
            PlayerChangeDimensionEvent change = EventLog.of(PlayerChangeDimensionEvent.class).get(0);
            assertEquals(List.of(class_1937.field_25179, class_1937.field_25180), List.of(change.getFrom(), change.getTo()));
        } finally {
            game.stop();
        }
    }
}
