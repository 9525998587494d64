// Stand-in for Minecraft's ExperienceOrb (intermediary class_1303): experience lying in the world.
package net.minecraft;

public class class_1303 extends class_1297 {
    private final int value;

    public class_1303(class_1937 level, double x, double y, double z, int value) {
        super(level);
        this.value = value;
        method_5814(x, y, z);
    }

    public int method_5919() {
        return value;
    }
}
