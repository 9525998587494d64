// Stand-in for Minecraft's DebugScreenOverlay (intermediary class_340): the F3 screen: its game information includes the day number.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_340 {
    private final class_310 minecraft;

    public class_340(class_310 minecraft) {
        this.minecraft = minecraft;
    }

    protected List<String> method_1835() {
        List<String> lines = new ArrayList<>();
        class_638 level = minecraft.field_1687;
        if (level != null) {
            lines.add("Dimension: " + level.method_27983().method_29177());
            lines.add("Day " + level.method_8532() / 24000L);
        }
        return lines;
    }

    public void method_1846(class_332 graphics) {
        for (String line : method_1835()) graphics.drawString(line);
    }
}
