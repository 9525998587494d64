/*
 * Drives an integrated server and client through Sessions and Game to check messages and synced
 * variables. It uses the test mod's commands, which send pings and set or compare values, direct
 * ModMessages calls, two runs of the same world, a respawn and an operator check for teleports.
 * Each test starts its own game and stops it in finally. After a server-side send or sync, the
 * tests call game.tick() before reading what the client received.
 */
package net.selreren.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import host.game.Game;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2535;
import net.minecraft.class_2678;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;
import net.minecraft.class_634;
import net.minecraft.class_746;
import net.selreren.api.network.ModMessages;
import net.selreren.api.network.oblivioustests.packets.PingPongTestPacket;
import net.selreren.api.network.oblivioustests.packets.RequestTeleportS2BPacket;
import net.selreren.api.network.oblivioustests.variables.PlayerVariables;
import net.selreren.api.network.variables.ObliviousVariables;
import net.selreren.api.v1.time.DynamicTimeAPI;
import testmod.Sessions;

/** Messages and synced variables between the integrated server and the client. */
class NetworkingTest {
    @Test
    void pingReachesTheClient() {
        Game game = Sessions.start();
        try {
            String out = Sessions.run(game, "/oblivious_test ping");
            // The expected strings are the test mod's own French messages and must match its
            // output exactly.
            assertTrue(out.contains("[CHAT] Ping envoyé"));
            assertTrue(out.contains("[CLIENT] Reçu: Ping du serveur vers client"));
        } finally {
            game.stop();
        }
    }

    @Test
    void playerMapAndWorldVariablesStaySynchronised() {
        Game game = Sessions.start();
        try {
            Sessions.run(game, "/oblivious_test setplayervar true");
            // checksync prints the server and client values side by side, and it is rerun after
            // each change.
            String out = Sessions.run(game, "/oblivious_test checksync");
            assertTrue(out.contains("Serveur testvar = true | Client testvar = true"));
            assertTrue(out.contains("✅ Les valeurs sont bien synchronisées !"));

            Sessions.run(game, "/oblivious_test togglemapvar");
            out = Sessions.run(game, "/oblivious_test checksync");
            assertTrue(out.contains("Serveur secondtestvar = true | Client secondtestvar = true"));
            assertTrue(out.contains("✅ Les valeurs sont bien synchronisées !"));

            out = Sessions.run(game, "/oblivious_test checkvars");
            assertTrue(out.contains("PlayerVariables.testvar = true") && out.contains("MapVars.secondtestvar = true"));

            // A WORLD value reaches only its level's players; the MAP value is one for every dimension.
            class_3218 nether = game.server().method_3847(class_1937.field_25180);
            // 30000 differs from the 24000 asserted next. This shows which level's value the
            // client holds.
            DynamicTimeAPI.setCycleLength(nether, 30000);
            ObliviousVariables.sync(nether);
            // The player is still in the overworld, so after the nether sync and a tick the client
            // keeps 24000.
            game.tick();
            assertEquals(24000, DynamicTimeAPI.getCycleLength(game.client().field_1687));
            // After the player moves to the nether and the MAP variable is toggled from true to
            // false, the client reads the nether's 30000, and both sides report false.
            game.player().method_5731(new class_5454(nether, 0, 64, 0));
            Sessions.run(game, "/oblivious_test togglemapvar");
            assertEquals(30000, DynamicTimeAPI.getCycleLength(game.client().field_1687));
            out = Sessions.run(game, "/oblivious_test checksync");
            assertTrue(out.contains("Serveur secondtestvar = false | Client secondtestvar = false"));
        } finally {
            game.stop();
        }
    }

    @Test
    void variablesPersistIntoTheNextRun() {
        // nanoTime keeps each run's world and player apart from earlier runs. The name uses the
        // value mod 100000, so it adds at most five digits.
        String world = "persist-" + System.nanoTime();
        String name = "Keeper" + System.nanoTime() % 100000;
        Game first = Game.singleplayer(world, name);
        // Kept before stop so that its variables can be read after it has left.
        class_3222 leaving = first.player();
        try {
            Sessions.run(first, "/oblivious_test setplayervar true");
            Sessions.run(first, "/oblivious_test togglemapvar");
            DynamicTimeAPI.setCycleLength(first.server().method_30002(), 30000);
        } finally {
            first.stop();
        }
        // A player who left keeps no values in memory.
        assertFalse(ObliviousVariables.getPlayerLifetime(leaving, PlayerVariables.class).testvar);
        // The same world and name, so the second run loads what the first saved: testvar,
        // secondtestvar and the overworld cycle length of 30000.
        Game second = Game.singleplayer(world, name);
        try {
            String out = Sessions.run(second, "/oblivious_test checkvars");
            assertTrue(out.contains("PlayerVariables.testvar = true") && out.contains("MapVars.secondtestvar = true"));
            assertEquals(30000, DynamicTimeAPI.getCycleLength(second.server().method_30002()));
        } finally {
            second.stop();
        }
    }

    @Test
    void aRespawnedPlayerKeepsItsLifetimeValuesAndIsResynced() {
        Game game = Sessions.start();
        try {
            Sessions.run(game, "/oblivious_test setplayervar true");
            class_746 before = game.client().field_1724;
            class_3222 old = game.player();
            // The server returns a new player object, and the lifetime value set on old must now
            // be found on respawned.
            class_3222 respawned = game.server().method_3760().method_14556(old, false);
            assertTrue(ObliviousVariables.getPlayerLifetime(respawned, PlayerVariables.class).testvar);
            // The replaced player's values are released, so it reads a fresh default.
            assertFalse(ObliviousVariables.getPlayerLifetime(old, PlayerVariables.class).testvar);
            // The tick delivers the respawn to the client. The client's player object is replaced,
            // and the new one must also read true.
            game.tick();
            assertNotSame(before, game.client().field_1724);
            assertTrue(ObliviousVariables.getPlayerLifetime(game.client().field_1724, PlayerVariables.class).testvar);
        } finally {
            game.stop();
        }
    }

    @Test
    void sendToAllReachesEveryPlayerAndSendToServerTheServer() {
        Game game = Sessions.start();
        try {
            // A second player is joined by hand. Its client handler ignores class_2678 packets and
            // records raw custom payload frames instead of decoding them.
            class_3222 other = new class_3222(game.server(), game.server().method_30002(), Game.offlineUuid("Other"), "Other");
            class_2535 otherEnd = game.join(other);
            List<byte[]> frames = new ArrayList<>();
            class_634 otherClient = new class_634(game.client(), otherEnd) {
                @Override public void method_11120(class_2678 packet) { }
                @Override public void handleCustomPayload(byte[] frame) { frames.add(frame); }
            };
            // The first handleIncoming drains what the join sent. frames is then cleared, so only
            // frames from sendToAll are counted.
            otherClient.handleIncoming();
            frames.clear();

            String out = Sessions.capture(false, () -> {
                ModMessages.sendToAll(new PingPongTestPacket("to all"));
                game.tick();
            });
            assertTrue(out.contains("[CLIENT] Reçu: to all"));
            otherClient.handleIncoming();
            // One frame for the second player shows that sendToAll reached it as well as the main
            // client.
            assertEquals(1, frames.size());

            out = Sessions.capture(false, () -> {
                ModMessages.sendToServer(new PingPongTestPacket("to server"));
                game.tick();
                // Two ticks are given because the request travels to the server and its reply
                // travels back to the client.
                game.tick();
            });
            assertTrue(out.contains("[SERVER] Reçu du client: to server"));
            assertTrue(out.contains("[CLIENT] Reçu: Réponse serveur à: to server"));
        } finally {
            game.stop();
        }
    }

    @Test
    void messagesThatCannotGoFailLoudly() {
        Game game = Sessions.start();
        try {
            // A plain String is not a registered packet, so sendToPlayer throws. setHandler(null)
            // also throws while a handler is set.
            assertThrows(IllegalStateException.class, () -> ModMessages.sendToPlayer(game.player(), "never registered"));
            assertThrows(IllegalStateException.class, () -> ModMessages.setHandler(null));
            // Registering the static packets a second time logs a warning instead of throwing.
            assertTrue(Sessions.capture(false, ModMessages::registerStaticPackets).contains("[WARN] Packet déjà enregistré"));

            // The teleport request is registered serverbound only, so the command cannot send it to the player.
            String out = Sessions.run(game, "/oblivious_test teleport");
            assertTrue(out.contains("An unexpected error occurred trying to execute that command"));
            // The player stays at height 0.0, the starting value that the next test also relies
            // on.
            assertEquals(0.0, game.player().method_23318());
        } finally {
            game.stop();
        }
    }

    @Test
    void aTeleportRequestMovesAnOperatorOnly() {
        Game game = Sessions.start();
        try {
            RequestTeleportS2BPacket request = new RequestTeleportS2BPacket(new class_2338(0, 70, 0));
            // With another UUID as owner, the request is ignored and the height stays 0.0. Once
            // the player's own UUID is the owner, the same request moves the player to 70.0.
            game.server().setOwner(Game.offlineUuid("Someone else"));
            ModMessages.sendToServer(request);
            game.tick();
            assertEquals(0.0, game.player().method_23318());

            game.server().setOwner(game.player().method_5667());
            ModMessages.sendToServer(request);
            game.tick();
            assertEquals(70.0, game.player().method_23318());
        } finally {
            game.stop();
        }
    }
}
