// Stand-in for Minecraft's SubtitleOverlay (intermediary class_359): the subtitles of the sounds being played.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_359 {
    private final List<String> subtitles = new ArrayList<>();

    public void method_1957(class_332 graphics) {
        for (String subtitle : subtitles) graphics.drawString(subtitle);
    }
}
