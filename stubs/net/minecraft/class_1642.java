// Stand-in for Minecraft's Zombie (intermediary class_1642): a mob that may break doors.
package net.minecraft;

public class class_1642 extends class_1308 {
    private boolean canBreakDoors;

    public class_1642(class_1937 level) {
        super(level);
    }

    public void method_7201(boolean canBreakDoors) {
        // This only stores the flag; Minecraft also adds or removes the door-breaking goal.
        this.canBreakDoors = canBreakDoors;
    }

    public boolean method_7194() {
        return canBreakDoors;
    }
}
