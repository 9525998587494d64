/*
 * Drives block, boss bar, dragon, HUD, camera and connection code directly in a fresh game, then
 * reads back what the EventLog subscriber recorded. EventLog.reaction lets a test act on an event
 * while it is being posted: cancelling one trample, recording crop ages, drawing over HUD elements
 * or changing camera angles. Most checks go through only, which demands exactly one event of a
 * type, so a missing post and a duplicate post both fail. Related fields are compared as a single
 * List so that one assertion covers them all in order.
 */
package net.selreren.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import host.game.Game;
import net.minecraft.class_1259;
import net.minecraft.class_1268;
import net.minecraft.class_1510;
import net.minecraft.class_1527;
import net.minecraft.class_1747;
import net.minecraft.class_1755;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2424;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3612;
import net.minecraft.class_3965;
import net.minecraft.class_408;
import net.minecraft.class_4184;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.selreren.api.client.HudElement;
import net.selreren.api.multiplatform.event.block.BlockEvents;
import net.selreren.api.multiplatform.event.boss.BossBarEvents;
import net.selreren.api.multiplatform.event.boss.BossEvents;
import net.selreren.api.multiplatform.event.client.render.gui.HudOverlayRenderEvent;
import net.selreren.api.multiplatform.event.client.render.level.ViewportEvents;
import net.selreren.api.multiplatform.event.level.ClientPlayerConnexionEvent;
import testmod.EventLog;
import testmod.Sessions;

/** Block hooks, boss bars, HUD, camera and connection events, as the game posts them to a subscriber. */
class WorldEventsTest {
    /**
     * Default states of the two blocks, reused both to place blocks and to compare against the
     * states that events carry.
     */
    private static final class_2680 STONE = class_2246.field_10340.method_9564();
    private static final class_2680 WATER = class_2246.field_10382.method_9564();

    @Test
    void blockHooksPostTheirEventsAndATrampleCanBeCancelled() {
        Game game = Sessions.start();
        try {
            class_3222 player = game.player();
            class_3218 level = player.method_51469();
            class_5819 random = class_5819.method_43049(1L);
            class_2338 mined = new class_2338(0, 64, 0);
            class_2338 base = new class_2338(4, 64, 0);
            class_2338 wheat = new class_2338(8, 64, 0);
            class_2338 kept = new class_2338(12, 64, 0);
            // Each action gets its own column along x at y 64, so no block change reaches another
            // action's block.
            class_2338 trampled = new class_2338(14, 64, 0);
            class_2338 bucket = new class_2338(16, 64, 0);
            class_2338 spring = new class_2338(20, 64, 0);
            class_2338 portal = new class_2338(24, 64, 0);
            level.method_8501(mined, STONE);
            level.method_8501(base, class_2246.field_10566.method_9564());
            // kept and trampled get the same block, so the only difference between them is the
            // cancellation the reaction applies to kept.
            List.of(kept, trampled).forEach(pos -> level.method_8501(pos, class_2246.field_10362.method_9564()));
            level.method_8501(wheat, class_2246.field_10293.method_9564());
            level.method_8501(spring.method_10093(class_2350.field_11039), WATER);
            level.method_8501(spring.method_10093(class_2350.field_11034), WATER);
            // The spring gets WATER with value 1, flanked east and west by plain WATER. The fluid
            // tick below turns it into a source and posts CreateFluidSource.
            level.method_8501(spring, WATER.withValue(1));
            List<Integer> ages = new ArrayList<>();
            EventLog.reaction = event -> {
                // Only the trample at kept is cancelled. trampled goes through, so the test can
                // see both outcomes.
                if (event instanceof BlockEvents.FarmlandTrample trample && trample.getPos().equals(kept)) trample.setCancelled(true);
                // Reads the wheat's value at both the Pre and the Post post, which gives the
                // before-and-after ages checked later.
                if (event instanceof BlockEvents.CropGrowPre || event instanceof BlockEvents.CropGrowPost) ages.add(level.method_8320(wheat).value());
            };

            // Breaking must report success here, since the PlayerBreakBlock assertion below
            // depends on the block being gone.
            assertTrue(player.field_13974.method_14266(mined));
            // Uses a one-item stack of the stone block on the top face of base. The block lands at
            // base.method_10084(), and base itself is the position of the tool-modification and
            // neighbour events.
            player.field_13974.method_14262(player, level, new class_1799(new class_1747(class_2246.field_10340), 1), class_1268.field_5808,
                    new class_3965(base, class_2350.field_11036));
            // A random tick of the wheat with the seeded random, which grows it from 0 to 1
            // between the Pre and Post events.
            level.method_8320(wheat).method_26199(level, wheat, random);
            // Health is read before the two falls, so the loss can be checked as 4.
            float health = player.method_6032();
            // Both falls are 5.0 blocks onto the same block type; only the first is cancelled by
            // the reaction.
            class_2246.field_10362.method_9554(level, level.method_8320(kept), kept, player, 5.0F);
            class_2246.field_10362.method_9554(level, level.method_8320(trampled), trampled, player, 5.0F);
            assertTrue(new class_1755(class_3612.field_15910).method_7731(player, level, bucket, new class_3965(bucket, class_2350.field_11036)));
            level.method_8316(spring).method_15757(level, spring, random);
            // Builds a portal at portal with sizes 2 and 3; (25, 66, 0) is checked afterwards as
            // one of its blocks.
            new class_2424(portal, 2, 3).method_10363(level);

            BlockEvents.PlayerBreakBlock broken = only(BlockEvents.PlayerBreakBlock.class);
            assertEquals(List.of(mined, STONE, player), List.of(broken.getPos(), broken.getState(), broken.getPlayer()));
            assertTrue(level.method_8320(mined).method_26215());
            BlockEvents.EntityBlockPlace placed = only(BlockEvents.EntityBlockPlace.class);
            assertEquals(List.of(player, base.method_10084(), STONE), List.of(placed.getEntity(), placed.getPos(), placed.getState()));
            assertEquals(STONE, level.method_8320(base.method_10084()));
            // Exactly one tool modification is expected, and it is at base, the block that was
            // clicked.
            assertEquals(List.of(base), EventLog.of(BlockEvents.BlockToolModification.class).stream().map(BlockEvents::getPos).toList());
            // Several neighbours are notified by the placement, so this only requires that one of
            // them is base, still holding its original block.
            assertTrue(EventLog.of(BlockEvents.BlockNeighborNotify.class).stream().anyMatch(n -> n.getPos().equals(base) && n.getState().method_26204() == class_2246.field_10566));
            // The crop as the Pre and the Post listener find it: before and after it grew.
            BlockEvents.CropGrowPost grown = only(BlockEvents.CropGrowPost.class);
            assertEquals(List.of(wheat, wheat, 1), List.of(only(BlockEvents.CropGrowPre.class).getPos(), grown.getPos(), grown.getState().value()));
            assertEquals(List.of(0, 1), ages);
            // Both tramples are posted, in order, the cancelled one included; cancelling stops
            // only the block change.
            assertEquals(List.of(kept, trampled), EventLog.of(BlockEvents.FarmlandTrample.class).stream().map(BlockEvents::getPos).toList());
            assertEquals(class_2246.field_10362, level.method_8320(kept).method_26204());
            // The trample that went through turned the block into field_10566, the block placed at
            // base.
            assertEquals(class_2246.field_10566, level.method_8320(trampled).method_26204());
            // Each 5-block fall hurts by 2, the cancelled trample too.
            assertEquals(health - 4.0F, player.method_6032());
            BlockEvents.FluidPlaceBlock poured = only(BlockEvents.FluidPlaceBlock.class);
            assertEquals(List.of(bucket, WATER), List.of(poured.getPos(), poured.getState()));
            BlockEvents.PortalSpawn spawned = only(BlockEvents.PortalSpawn.class);
            assertEquals(List.of(level, portal), List.of(spawned.getLevel(), spawned.getPos()));
            assertEquals(class_2246.field_10316, level.method_8320(new class_2338(25, 66, 0)).method_26204());

            // On the server thread the source check runs at once, after the tick made the source.
            BlockEvents.CreateFluidSource source = only(BlockEvents.CreateFluidSource.class);
            assertEquals(spring, source.getPos());
            // getResult is true for the spring that was made into a source.
            assertTrue(source.getResult());
        } finally {
            game.stop();
        }
    }

    @Test
    void bossBarChangesAndTheDragonPhaseArePostedAndTheClientReportsItsBars() {
        Game game = Sessions.start();
        try {
            class_3222 player = game.player();
            // The bar starts with name Boss, colour field_5784 and overlay field_5795.
            // BossBarCreated later has to report exactly these first values.
            class_3213 bar = new class_3213(class_2561.method_43470("Boss"), class_1259.class_1260.field_5784, class_1259.class_1261.field_5795);
            UUID id = bar.method_5407();
            bar.method_14088(player);
            bar.method_5413(class_2561.method_43470("Angry boss"));
            bar.method_5408(0.25F);
            bar.method_5416(class_1259.class_1260.field_5780);
            bar.method_5409(class_1259.class_1261.field_5796);
            // The first chain sets two flags true and one false. The second repeats the two trues
            // and turns the third true. Each changed-event is expected once with true, so setting
            // a flag to the value it already holds posts nothing.
            bar.method_5406(true).method_5410(true).method_5411(false);
            bar.method_5406(true).method_5410(true).method_5411(true);
            // The tick delivers the bar to the client. Its first update already shows the final
            // name, progress, colour and overlay from the changes above.
            game.tick();
            BossBarEvents.BossBarClientUpdate shown = EventLog.of(BossBarEvents.BossBarClientUpdate.class).get(0);
            assertEquals(List.of(id, "Angry boss", 0.25F, class_1259.class_1260.field_5780, class_1259.class_1261.field_5796),
                    List.of(shown.getId(), shown.getName().getString(), shown.getProgress(), shown.getColor(), shown.getOverlay()));
            bar.method_14091(false);
            bar.method_14089(player);
            // This last call ends the bar and is expected to post the single BossBarRemoved event.
            bar.method_14094();

            BossBarEvents.BossBarCreated created = only(BossBarEvents.BossBarCreated.class);
            assertEquals(List.of(id, "Boss", class_1259.class_1260.field_5784, class_1259.class_1261.field_5795, 1.0F, true),
                    List.of(created.getId(), created.getName().getString(), created.getColor(), created.getOverlay(), created.getProgress(), created.isVisible()));
            assertEquals("Angry boss", only(BossBarEvents.BossBarNameChanged.class).getNewName().getString());
            assertEquals(0.25F, only(BossBarEvents.BossBarProgressChanged.class).getProgress());
            assertEquals(class_1259.class_1260.field_5780, only(BossBarEvents.BossBarColorChanged.class).getNewColor());
            assertEquals(class_1259.class_1261.field_5796, only(BossBarEvents.BossBarOverlayChanged.class).getNewOverlay());
            assertFalse(only(BossBarEvents.BossBarVisibilityChanged.class).isVisible());
            assertSame(player, only(BossBarEvents.BossBarPlayerAdded.class).getPlayer());
            assertSame(player, only(BossBarEvents.BossBarPlayerRemoved.class).getPlayer());
            assertEquals(List.of(true, true, true), List.of(only(BossBarEvents.BossBarDarkenScreenChanged.class).isDarkenScreen(),
                    only(BossBarEvents.BossBarPlayBossMusicChanged.class).isPlayBossMusic(),
                    only(BossBarEvents.BossBarCreateWorldFogChanged.class).isCreateWorldFog()));
            assertEquals(id, only(BossBarEvents.BossBarRemoved.class).getId());
            // BossBarEvents is the common type here, so every bar event of any kind must carry the
            // same id.
            assertTrue(EventLog.of(BossBarEvents.class).stream().allMatch(event -> event.getId().equals(id)));

            class_1510 dragon = new class_1510(player.method_51469());
            dragon.method_6831().method_6863(class_1527.field_7077);
            // The second call repeats the phase the first one set, so a single BossPhaseChanged
            // shows that a repeated phase posts nothing.
            dragon.method_6831().method_6863(class_1527.field_7077);
            BossEvents.BossPhaseChanged phase = only(BossEvents.BossPhaseChanged.class);
            assertSame(dragon, phase.boss);
            // The phase is a string that only has to start with LandingApproach; the second
            // argument shows the actual value when the check fails.
            assertTrue(phase.newPhase.startsWith("LandingApproach"), phase.newPhase);
        } finally {
            game.stop();
        }
    }

    @Test
    void clientSetupReloadHudCameraAndConnectionEventsReachTheGame() {
        // Set by the subscriber during client setup, before any game starts in this test.
        assertTrue(EventLog.clientSetup);
        Game game = Sessions.start();
        try {
            class_638 level = game.client().field_1687;
            assertSame(level, only(ClientPlayerConnexionEvent.LoggedIn.class).getLevel());

            int reloads = EventLog.RELOADS.get();
            // Waits on the returned future so the reload has finished before the counter is read.
            game.client().method_1521().join();
            // Three listeners, two of them anonymous: each runs once.
            assertEquals(reloads + 3, EventLog.RELOADS.get());

            game.client().field_1724.method_36456(10.0F);
            // Yaw 10 and pitch 20. The reaction adds 90 and subtracts 50, giving the 100 and −30
            // checked below.
            game.client().field_1724.method_36457(20.0F);
            game.client().field_1705.showDebug = true;
            game.client().field_1705.showTabList = true;
            // A debug screen, the tab list and an open screen made from an empty string are all
            // turned on, so each HUD element in the loop below is drawn this frame.
            game.client().field_1755 = new class_408("");
            EventLog.reaction = event -> {
                if (event instanceof HudOverlayRenderEvent hud) hud.getGuiGraphics().drawString("drawn over " + hud.getElement());
                if (event instanceof ViewportEvents.ComputeCameraAngles angles) {
                    angles.setYaw(angles.getYaw() + 90.0F);
                    angles.setPitch(angles.getPitch() - 50.0F);
                }
            };
            game.tick();
            // Copied into a set so each expected string is a plain membership check.
            Set<String> drawn = Set.copyOf(game.client().field_1773.lastFrame().drawn());
            for (HudElement element : List.of(HudElement.BOSSBAR, HudElement.DEBUG, HudElement.PLAYER_LIST, HudElement.SUBTITLES, HudElement.CHAT)) {
                assertTrue(drawn.contains("drawn over " + element), element.name());
            }
            class_4184 camera = game.client().field_1773.method_19418();
            // Yaw 10 + 90 = 100 and pitch 20 − 50 = −30, so the camera uses the angles the
            // listener wrote.
            assertEquals(List.of(100.0F, -30.0F), List.of(camera.method_19330(), camera.method_19329()));

            // The server drops the player. The client only notices on its next tick, after which
            // LoggedOut must carry the same level that LoggedIn reported.
            game.player().field_13987.method_52396(class_2561.method_43470("Kicked"));
            game.client().tick();
            assertSame(level, only(ClientPlayerConnexionEvent.LoggedOut.class).getLevel());
        } finally {
            game.stop();
        }
    }

    /** The one event of the type posted so far. */
    private static <T> T only(Class<T> type) {
        // Uses EventLog.of, so subtypes of the requested type also count toward the single event.
        List<T> events = EventLog.of(type);
        // When there is not exactly one event, the message lists every match by toString, which
        // shows what was posted in its place.
        assertEquals(1, events.size(), type.getSimpleName() + ": " + events.stream().map(Object::toString).collect(Collectors.joining(", ")));
        return events.get(0);
    }
}
