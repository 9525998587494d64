// Stand-in for Minecraft's PlayerList (intermediary class_3324): the connected players: joining (Fabric API's JOIN), leaving (DISCONNECT) and respawning (AFTER_RESPAWN).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public List<class_3222> method_14571() {
        return players;
    }

    public class_3222 method_14602(UUID uuid) {
        for (class_3222 player : players) {
            if (player.method_5667().equals(uuid)) return player;
        }
        return null;
    }

    public void method_14570(class_2535 connection, class_3222 player) {
        class_3244 handler = new class_3244(server, connection, player);
        player.field_13987 = handler;
        player.method_51469().method_8649(player);
        players.add(player);
        // This login packet carries only the dimension, UUID and name; the game's login packet
        // carries much more, such as the game mode.
        handler.send(new class_2678(player.method_51469().method_27983(), player.method_5667(), player.method_5477().getString()));
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, payload -> ServerPlayNetworking.send(player, payload), server);
    }

    public void method_14611(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
        player.method_51469().removeEntity(player);
        players.remove(player);
    }

    /** Replaces the player with a new instance that takes over what it keeps, in the overworld after a death. */
    public class_3222 method_14556(class_3222 player, boolean alive) {
        players.remove(player);
        player.method_51469().removeEntity(player);
        // After a death the new player always goes to the overworld, where the game uses the
        // player's respawn point and its dimension.
        class_3218 level = alive ? player.method_51469() : server.method_30002();
        class_3222 newPlayer = new class_3222(server, level, player.method_5667(), player.method_5477().getString());
        newPlayer.field_13987 = player.field_13987;
        newPlayer.field_13987.field_14140 = newPlayer;
        newPlayer.method_14203(player, alive);
        if (alive) newPlayer.method_5814(player.method_23317(), player.method_23318(), player.method_23321());
        level.method_8649(newPlayer);
        players.add(newPlayer);
        newPlayer.field_13987.sendRespawn(level);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(player, newPlayer, alive);
        return newPlayer;
    }

    public void handleIncoming() {
        for (class_3222 player : new ArrayList<>(players)) player.field_13987.handleIncoming();
    }

    public void sendTime() {
        for (class_3222 player : players) player.field_13987.sendTime(player.method_51469());
    }

    public void removeAll() {
        for (class_3222 player : new ArrayList<>(players)) player.field_13987.method_52396(class_2561.method_43469("multiplayer.disconnect.server_shutdown"));
    }
}
