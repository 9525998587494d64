// Stand-in for Minecraft's BreakDoorGoal (intermediary class_1339): the goal of breaking doors, usable on the difficulties its predicate accepts.
package net.minecraft;

import java.util.function.Predicate;

public class class_1339 extends class_1352 {
    private final class_1308 mob;
    private final int doorBreakTime;
    private final Predicate<class_1267> validDifficulties;

    public class_1339(class_1308 mob, int doorBreakTime, Predicate<class_1267> validDifficulties) {
        this.mob = mob;
        this.doorBreakTime = doorBreakTime;
        this.validDifficulties = validDifficulties;
    }

    @Override
    public boolean method_6264() {
        // Only the difficulty is tested here; Minecraft also needs a door within reach.
        return validDifficulties.test(mob.method_37908().method_8407());
    }
}
