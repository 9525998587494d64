// Stand-in for Minecraft's ServerGamePacketListenerImpl (intermediary class_3244): the server end of a player's connection: what it sends to the client and what it receives (custom payloads go to Fabric API's receivers).
package net.minecraft;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;

/**
 * Most outgoing messages here are lambdas that call the client's listener, not the game's packet
 * classes; custom payloads travel as a raw byte frame.
 */
public class class_3244 {
    private final MinecraftServer server;
    private final class_2535 connection;
    public class_3222 field_14140;

    public class_3244(MinecraftServer server, class_2535 connection, class_3222 player) {
        this.server = server;
        this.connection = connection;
        this.field_14140 = player;
    }

    public class_3222 method_32311() {
        return field_14140;
    }

    public void send(class_2596<class_634> packet) {
        connection.send(packet);
    }

    public void sendPayload(byte[] frame) {
        send(listener -> listener.handleCustomPayload(frame));
    }

    public void sendSystemMessage(class_2561 message) {
        send(listener -> listener.handleSystemChat(message));
    }

    public void sendPosition(double x, double y, double z) {
        send(listener -> listener.handlePosition(x, y, z));
    }

    public void sendDimension(class_3218 level) {
        class_5321<class_1937> dimension = level.method_27983();
        send(listener -> listener.handleRespawn(dimension, false));
    }

    public void sendRespawn(class_3218 level) {
        class_5321<class_1937> dimension = level.method_27983();
        send(listener -> listener.handleRespawn(dimension, true));
    }

    public void sendTime(class_3218 level) {
        long gameTime = level.method_8510();
        long dayTime = level.method_8532();
        send(listener -> listener.handleSetTime(gameTime, dayTime));
    }

    public void sendBossEvent(class_1259 event, boolean remove) {
        java.util.UUID id = event.method_5407();
        class_345 bar = remove ? null : new class_345(id, event.method_5414(), event.method_5412(), event.method_5420(), event.method_5415());
        send(listener -> listener.handleBossEvent(id, bar));
    }

    public void handleIncoming() {
        connection.handleAll(this);
    }

    public void handleCustomPayload(byte[] frame) {
        ServerPlayNetworking.receive(field_14140, frame);
    }

    /** Tells the client why it is disconnected, removes the player and closes the connection. */
    public void method_52396(class_2561 reason) {
        // Here the player is removed directly; in the game, removal follows from the connection's
        // disconnect handling.
        send(new class_2661(reason));
        server.method_3760().method_14611(field_14140);
        connection.disconnect();
    }
}
