// Stand-in for Minecraft's Entity (intermediary class_1297): something in a level with a position, a rotation, fire and sprint state, standing in lava or not; it moves to another dimension as a copy.
package net.minecraft;

import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;

public abstract class class_1297 {
    private class_1937 level;
    protected UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private boolean sprinting;
    private int remainingFireTicks;
    protected double verticalMotion;

    protected class_1297(class_1937 level) {
        this.level = level;
    }

    public class_1937 method_37908() {
        return level;
    }

    void setLevel(class_1937 level) {
        this.level = level;
    }

    public UUID method_5667() {
        return uuid;
    }

    /**
     * Minecraft derives the name from the custom name or the entity type; this stub uses the Java
     * class's simple name.
     */
    public class_2561 method_5477() {
        return class_2561.method_43470(getClass().getSimpleName());
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5859(double x, double y, double z) {
        method_5814(x, y, z);
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * This stub always gives a 0.6 by 1.8 box, where Minecraft sizes the box from the entity's
     * type dimensions.
     */
    public class_238 method_5829() {
        return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public float method_36454() {
        return yRot;
    }

    public float method_36455() {
        return xRot;
    }

    public void method_36456(float yRot) {
        this.yRot = yRot;
    }

    public void method_36457(float xRot) {
        this.xRot = xRot;
    }

    public void method_5773() {
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    public boolean method_64397(class_3218 level, class_1282 source, float amount) {
        return false;
    }

    public void method_5728(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean method_5809() {
        return remainingFireTicks > 0;
    }

    /** Whether the block the entity stands in holds lava. */
    public boolean method_5771() {
        return level.method_8316(method_24515()).method_15772().method_15780(class_3612.field_15908);
    }

    public void method_20803(int ticks) {
        this.remainingFireTicks = ticks;
    }

    /** Moves the entity; into another dimension it goes as a new copy and this one is removed. */
    public class_1297 method_5731(class_5454 transition) {
        class_3218 destination = transition.comp_2820();
        if (destination == level) {
            method_5814(transition.x(), transition.y(), transition.z());
            return this;
        }
        class_3218 origin = (class_3218) level;
        class_1297 copy;
        try {
            copy = getClass().getConstructor(class_1937.class).newInstance(destination);
        } catch (ReflectiveOperationException e) {
            return null;
        }
        copy.uuid = uuid;
        copy.method_5814(transition.x(), transition.y(), transition.z());
        origin.removeEntity(this);
        destination.method_8649(copy);
        ServerEntityWorldChangeEvents.AFTER_ENTITY_CHANGE_WORLD.invoker().afterChangeWorld(this, copy, origin, destination);
        return copy;
    }
}
