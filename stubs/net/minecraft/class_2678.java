// Stand-in for Minecraft's ClientboundLoginPacket (intermediary class_2678): tells the client it joined: its dimension and its player.
package net.minecraft;

import java.util.UUID;

public record class_2678(class_5321<class_1937> dimension, UUID playerId, String playerName) implements class_2596<class_634> {
    @Override
    public void method_11054(class_634 listener) {
        listener.method_11120(this);
    }
}
