// Stand-in for Minecraft's BlockState (intermediary class_2680): a block with one value (a crop's age, a liquid's level).
package net.minecraft;

/**
 * Holds one int in place of the game's property map, so equals and hashCode compare only the block
 * and that value.
 */
public final class class_2680 {
    private final class_2248 block;
    private final int value;

    public class_2680(class_2248 block, int value) {
        this.block = block;
        this.value = value;
    }

    public class_2248 method_26204() {
        return block;
    }

    public int value() {
        return value;
    }

    public class_2680 withValue(int value) {
        return new class_2680(block, value);
    }

    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    public class_3610 method_26227() {
        return block.fluidState(this);
    }

    public void method_26199(class_3218 level, class_2338 pos, class_5819 random) {
        block.method_9514(this, level, pos, random);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2680 other && block == other.block && value == other.value;
    }

    @Override
    public int hashCode() {
        return 31 * block.hashCode() + value;
    }

    @Override
    public String toString() {
        return block + "[" + value + "]";
    }
}
