// Stand-in for Minecraft's Player (intermediary class_1657): a named player with experience, a bed and melee attacks.
package net.minecraft;

import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    public int field_7520;
    public int field_7495;
    public float field_7510;
    private final String name;
    private class_2338 sleepingPos;

    protected class_1657(class_1937 level, UUID uuid, String name) {
        super(level);
        this.uuid = uuid;
        this.name = name;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    /** Lies down in the bed; null means no problem kept the player awake. */
    public class_1658 method_7269(class_2338 pos) {
        // This never refuses here; Minecraft can keep the player awake, for instance by day.
        this.sleepingPos = pos;
        return null;
    }

    public boolean method_6113() {
        return sleepingPos != null;
    }

    public void method_7324(class_1297 target) {
        if (method_37908() instanceof class_3218 level) {
            target.method_64397(level, new class_1282("player", this), 1.0F);
        }
    }

    @Override
    public boolean method_64397(class_3218 level, class_1282 source, float amount) {
        return super.method_64397(level, source, amount);
    }

    @Override
    protected boolean method_6071() {
        return true;
    }

    @Override
    protected int method_6110(class_3218 level) {
        return Math.min(field_7520 * 7, 100);
    }

    public enum class_1658 {
        field_7532,
        field_7529,
        field_7530,
        field_7531
    }
}
