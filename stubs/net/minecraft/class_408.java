// Stand-in for Minecraft's ChatScreen (intermediary class_408): the chat input screen.
package net.minecraft;

public class class_408 extends class_437 {
    private final String input;

    public class_408(String input) {
        this.input = input;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawString("> " + input);
    }
}
