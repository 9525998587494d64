// Stand-in for Minecraft's PortalShape (intermediary class_2424): a nether portal frame's inside, filled with portal blocks.
package net.minecraft;

public class class_2424 {
    private final class_2338 field_11316;
    private final int width;
    private final int height;

    public class_2424(class_2338 bottomLeft, int width, int height) {
        this.field_11316 = bottomLeft;
        this.width = width;
        this.height = height;
    }

    public void method_10363(class_1936 level) {
        for (int dx = 0; dx < width; dx++) {
            for (int dy = 0; dy < height; dy++) {
                // Fills along x only; Minecraft's shape can also run along z and sets the portal's
                // axis.
                class_2338 pos = new class_2338(field_11316.method_10263() + dx, field_11316.method_10264() + dy, field_11316.method_10260());
                level.method_8652(pos, class_2246.field_10316.method_9564(), 18);
            }
        }
    }
}
