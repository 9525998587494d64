// Stand-in for Minecraft's ClientPacketListener (intermediary class_634): the client's handling of game packets: login, respawn and dimension change, time, position, chat and boss bars.
package net.minecraft;

import java.util.UUID;

public class class_634 extends class_8673 {
    public class_634(class_310 minecraft, class_2535 connection) {
        super(minecraft, connection);
    }

    public void method_11120(class_2678 packet) {
        class_638 level = new class_638(this, packet.dimension());
        class_746 player = new class_746(level, packet.playerId(), packet.playerName());
        level.method_8649(player);
        minecraft.field_1687 = level;
        minecraft.field_1724 = player;
    }

    /** Moves the local player to the dimension, as a new player object after a respawn. */
    public void handleRespawn(class_5321<class_1937> dimension, boolean newPlayer) {
        class_746 old = minecraft.field_1724;
        class_638 level = minecraft.field_1687.method_27983().equals(dimension) ? minecraft.field_1687 : new class_638(this, dimension);
        level.setGameTime(minecraft.field_1687.method_8510());
        level.method_29199(minecraft.field_1687.method_8532());
        minecraft.field_1687.removeEntity(old);
        // Keeps the old player on a dimension change, unlike Minecraft, which makes a new player
        // on every respawn packet.
        class_746 player = newPlayer ? new class_746(level, old.method_5667(), old.method_5477().getString()) : old;
        level.method_8649(player);
        minecraft.field_1687 = level;
        minecraft.field_1724 = player;
    }

    public void handleSetTime(long gameTime, long dayTime) {
        if (minecraft.field_1687 == null) return;
        minecraft.field_1687.setGameTime(gameTime);
        minecraft.field_1687.method_29199(dayTime);
    }

    public void handlePosition(double x, double y, double z) {
        if (minecraft.field_1724 != null) minecraft.field_1724.method_5814(x, y, z);
    }

    public void handleSystemChat(class_2561 message) {
        minecraft.field_1705.addChat(message);
    }

    public void handleBossEvent(UUID id, class_345 bar) {
        minecraft.field_1705.method_1740().update(id, bar);
    }
}
