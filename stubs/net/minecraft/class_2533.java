// Stand-in for Minecraft's TrapDoorBlock (intermediary class_2533): a trapdoor of a block set type.
package net.minecraft;

public class class_2533 extends class_2248 {
    private final class_8177 field_42779;

    public class_2533(String name, class_8177 type) {
        super(name);
        this.field_42779 = type;
    }
}
