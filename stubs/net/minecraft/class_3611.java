// Stand-in for Minecraft's Fluid (intermediary class_3611): a kind of fluid; a flowing one between two sources becomes a source on a random tick.
package net.minecraft;

import java.util.function.Supplier;

public class class_3611 {
    private final Supplier<class_2248> block;

    public class_3611(Supplier<class_2248> block) {
        this.block = block;
    }

    protected boolean method_15794() {
        return block == null;
    }

    public boolean method_15780(class_3611 fluid) {
        return fluid == this;
    }

    public class_3610 method_15785(boolean source) {
        return new class_3610(this, source && !method_15794());
    }

    public class_2680 method_15790(class_3610 state) {
        return method_15794() ? class_2246.field_10124.method_9564() : block.get().method_9564().withValue(state.method_15771() ? 0 : 1);
    }

    protected void method_15792(class_1937 level, class_2338 pos, class_3610 state, class_5819 random) {
        if (method_15794() || state.method_15771()) return;
        int sources = 0;
        for (class_2350 direction : new class_2350[] {class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034}) {
            class_3610 neighbour = level.method_8316(pos.method_10093(direction));
            if (neighbour.method_15772() == this && neighbour.method_15771()) sources++;
        }
        // Lava included, a flowing fluid beside two sources becomes one here; the game does this
        // in flow updates, by default only for water.
        if (sources >= 2) level.method_8501(pos, method_15790(method_15785(true)));
    }
}
