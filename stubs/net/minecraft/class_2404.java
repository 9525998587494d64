// Stand-in for Minecraft's LiquidBlock (intermediary class_2404): the block of a fluid; value 0 is a source.
package net.minecraft;

public class class_2404 extends class_2248 {
    private final class_3611 fluid;

    public class_2404(String name, class_3611 fluid) {
        super(name);
        this.fluid = fluid;
    }

    @Override
    protected class_3610 fluidState(class_2680 state) {
        return fluid.method_15785(state.value() == 0);
    }
}
