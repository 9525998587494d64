// Stand-in for Minecraft's Goal (intermediary class_1352): something a mob may decide to do.
package net.minecraft;

public abstract class class_1352 {
    public abstract boolean method_6264();

    public void method_6269() {
    }

    public void method_6270() {
    }
}
