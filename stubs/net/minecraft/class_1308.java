// Stand-in for Minecraft's Mob (intermediary class_1308): a living entity driven by its goal selector.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();

    protected class_1308(class_1937 level) {
        super(level);
    }

    public class_1315 method_5943(class_5425 level, class_1266 difficulty, class_3730 reason, class_1315 spawnData) {
        return spawnData;
    }

    @Override
    protected int method_6110(class_3218 level) {
        // Every mob is worth 5 experience here; in Minecraft the amount depends on the mob.
        return 5;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_37908().method_8608()) field_6201.method_6275();
    }
}
