// Stand-in for Minecraft's PlayerTabOverlay (intermediary class_355): the player list shown while Tab is held.
package net.minecraft;

public class class_355 {
    private final class_310 minecraft;

    public class_355(class_310 minecraft) {
        this.minecraft = minecraft;
    }

    public void method_1919(class_332 graphics, int width, class_269 scoreboard, class_266 objective) {
        if (minecraft.field_1687 == null) return;
        // Lists players in the level, unlike Minecraft's list of all online players.
        for (class_1657 player : minecraft.field_1687.method_18456()) graphics.drawString(player.method_5477().getString());
    }
}
