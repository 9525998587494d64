/*
 * Carries a class name and a class_2487 tag through a class_2540 buffer. The class-based
 * constructor keeps only the class's name. encode writes the name and then the tag, and decode
 * rebuilds the packet by reading them back in that same order.
 */
package net.selreren.api.network.variables.packets;

import net.minecraft.class_2487;
import net.minecraft.class_2540;

public class PlayerVariablesSyncPacket
{
    private final String clazzName;
    private final class_2487 tag;

    public PlayerVariablesSyncPacket(Class<?> clazz, class_2487 tag) {
        this.clazzName = clazz.getName();
        this.tag = tag;
    }

    /**
     * Reads the fields in the order encode writes them, so changing one side alone would misalign
     * every later read.
     */
    public PlayerVariablesSyncPacket(class_2540 buf) {
        this.clazzName = buf.method_19772();
        this.tag = buf.method_10798();
    }

    public static void encode(PlayerVariablesSyncPacket msg, class_2540 buf) {
        buf.method_10814(msg.clazzName);
        buf.method_10794(msg.tag);
    }

    public static PlayerVariablesSyncPacket decode(class_2540 buf) {
        return new PlayerVariablesSyncPacket(buf);
    }

    public String getClassName() {
        return clazzName;
    }

    public class_2487 getTag() {
        return tag;
    }
}
