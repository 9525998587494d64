// Stand-in for Minecraft's CropBlock (intermediary class_2302): a crop that grows one age (up to 7) on each random tick.
package net.minecraft;

public class class_2302 extends class_2248 {
    public static final int MAX_AGE = 7;

    public class_2302(String name) {
        super(name);
    }

    @Override
    protected void method_9514(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        // Grows on every call, without Minecraft's light and chance checks.
        if (state.value() < MAX_AGE) {
            level.method_8652(pos, state.withValue(state.value() + 1), 2);
        }
    }
}
