// Stand-in for Minecraft's Screen (intermediary class_437): a screen drawn over the game.
package net.minecraft;

public abstract class class_437 {
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
    }
}
