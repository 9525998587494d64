// Stand-in for Minecraft's AbstractContainerMenu (intermediary class_1703): an open menu, known by its container id.
package net.minecraft;

public class class_1703 {
    public final int field_7763;

    public class_1703(int containerId) {
        this.field_7763 = containerId;
    }
}
