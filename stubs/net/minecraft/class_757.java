// Stand-in for Minecraft's GameRenderer (intermediary class_757): renders a frame: the camera, the shader game time, the HUD, then the open screen.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public class class_757 {
    private final class_310 minecraft;
    private final class_4184 mainCamera = new class_4184();
    private class_332 lastFrame;

    public class_757(class_310 minecraft) {
        this.minecraft = minecraft;
    }

    public class_4184 method_19418() {
        return mainCamera;
    }

    /** What the last frame drew. */
    public class_332 lastFrame() {
        return lastFrame;
    }

    public void render(float partialTick) {
        class_638 level = minecraft.field_1687;
        if (level == null || minecraft.field_1724 == null) return;
        mainCamera.method_19321(level, minecraft.field_1724, false, false, partialTick);
        RenderSystem.setShaderGameTime(level.method_8510(), partialTick);
        class_332 graphics = new class_332();
        minecraft.field_1705.method_1753(graphics, runsNormally -> partialTick);
        // The mouse is always at 0,0 here; Minecraft passes the real cursor position.
        if (minecraft.field_1755 != null) minecraft.field_1755.method_25394(graphics, 0, 0, partialTick);
        RenderSystem.replayQueue();
        lastFrame = graphics;
    }
}
