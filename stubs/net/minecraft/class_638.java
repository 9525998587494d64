// Stand-in for Minecraft's ClientLevel (intermediary class_638): the client's copy of the level its player is in.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
    private final class_634 connection;

    public class_638(class_634 connection, class_5321<class_1937> dimension) {
        super(dimension, class_2874.of(dimension));
        this.connection = connection;
    }

    @Override
    public boolean method_8608() {
        return true;
    }

    @Override
    public MinecraftServer method_8503() {
        return null;
    }

    @Override
    public class_1267 method_8407() {
        // Always the same difficulty here; the game reads it from the level data the server sent.
        return class_1267.field_5802;
    }

    @Override
    public List<class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity instanceof class_1657 player) players.add(player);
        }
        return players;
    }
}
