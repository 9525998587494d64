// Stand-in for Minecraft's BossHealthOverlay (intermediary class_337): the boss bars the client shows, drawn each frame.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_337 {
    private final Map<UUID, class_345> field_2060 = new LinkedHashMap<>();

    public void method_1796(class_332 graphics) {
        for (class_345 bar : field_2060.values()) {
            graphics.drawString(bar.method_5414().getString() + " " + Math.round(bar.method_5412() * 100) + "%");
        }
    }

    /** Adds or replaces a bar; null removes it. */
    public void update(UUID id, class_345 bar) {
        if (bar == null) field_2060.remove(id);
        else field_2060.put(id, bar);
    }
}
