// Stand-in for Minecraft's EnderDragon (intermediary class_1510): the dragon, with its phase manager.
package net.minecraft;

public class class_1510 extends class_1308 {
    private final class_1526 phaseManager = new class_1526(this);

    public class_1510(class_1937 level) {
        super(level);
    }

    public class_1526 method_6831() {
        return phaseManager;
    }
}
