// Stand-in for Minecraft's RenderCall (intermediary class_4573): work queued for the render thread.
package net.minecraft;

@FunctionalInterface
public interface class_4573 {
    void execute();
}
