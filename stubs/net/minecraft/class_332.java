// Stand-in for Minecraft's GuiGraphics (intermediary class_332): what one frame draws, kept as the text it wrote.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    private final List<String> drawn = new ArrayList<>();

    public void drawString(String text) {
        drawn.add(text);
    }

    public List<String> drawn() {
        return drawn;
    }
}
