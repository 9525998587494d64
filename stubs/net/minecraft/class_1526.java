// Stand-in for Minecraft's EnderDragonPhaseManager (intermediary class_1526): the dragon's current phase.
package net.minecraft;

public class class_1526 {
    private final class_1510 field_7065;
    private class_1521 field_7063 = () -> class_1527.field_7069;

    public class_1526(class_1510 dragon) {
        this.field_7065 = dragon;
    }

    public void method_6863(class_1527<?> phase) {
        this.field_7063 = () -> phase;
    }
}
