// Stand-in for Minecraft's Block (intermediary class_2248): a kind of block with its default state.
package net.minecraft;

public class class_2248 extends class_4970 {
    private final String name;
    private final class_2680 defaultState;

    public class_2248(String name) {
        this.name = name;
        this.defaultState = new class_2680(this, 0);
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    /** The fluid in a state of this block: none, but for liquids. */
    protected class_3610 fluidState(class_2680 state) {
        return class_3612.field_15906.method_15785(false);
    }

    /** An entity fell on this block: it takes fall damage past three blocks. */
    public void method_9554(class_1937 level, class_2680 state, class_2338 pos, class_1297 entity, float fallDistance) {
        if (fallDistance > 3.0F && level instanceof class_3218 serverLevel && entity instanceof class_1309 living) {
            living.method_64397(serverLevel, new class_1282("fall", null), fallDistance - 3.0F);
        }
    }

    @Override
    public String toString() {
        return "Block{" + name + "}";
    }
}
