// Stand-in for Minecraft's FluidState (intermediary class_3610): a fluid at a place, a source or flowing.
package net.minecraft;

/**
 * Keeps only a fluid and a source flag, without the game's amount and falling properties.
 */
public final class class_3610 {
    private final class_3611 fluid;
    private final boolean source;

    public class_3610(class_3611 fluid, boolean source) {
        this.fluid = fluid;
        this.source = source;
    }

    public class_3611 method_15772() {
        return fluid;
    }

    public boolean method_15769() {
        return fluid.method_15794();
    }

    public boolean method_15771() {
        return source;
    }

    public void method_15757(class_1937 level, class_2338 pos, class_5819 random) {
        fluid.method_15792(level, pos, this, random);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_3610 other && fluid == other.fluid && source == other.source;
    }

    @Override
    public int hashCode() {
        return 31 * fluid.hashCode() + (source ? 1 : 0);
    }
}
