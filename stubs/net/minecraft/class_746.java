// Stand-in for Minecraft's LocalPlayer (intermediary class_746): the player of this client.
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_1657 {
    public class_746(class_638 level, UUID uuid, String name) {
        super(level, uuid, name);
    }
}
