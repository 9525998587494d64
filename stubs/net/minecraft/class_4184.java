// Stand-in for Minecraft's Camera (intermediary class_4184): where the player looks from: set up from the entity each frame.
package net.minecraft;

public class class_4184 {
    private class_1922 level;
    private class_1297 entity;
    private float yRot;
    private float xRot;
    private double x;
    private double y;
    private double z;

    public void method_19321(class_1922 level, class_1297 entity, boolean detached, boolean thirdPersonReverse, float partialTick) {
        this.level = level;
        this.entity = entity;
        method_19325(entity.method_36454(), entity.method_36455());
        this.x = entity.method_23317();
        // A fixed eye height, no interpolation by partialTick and no third-person offset; the game
        // uses the entity's eye height.
        this.y = entity.method_23318() + 1.62;
        this.z = entity.method_23321();
    }

    protected void method_19325(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float method_19330() {
        return yRot;
    }

    public float method_19329() {
        return xRot;
    }

    public class_1297 method_19331() {
        return entity;
    }

    public class_2338 method_19328() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
}
