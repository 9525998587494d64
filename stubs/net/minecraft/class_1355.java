// Stand-in for Minecraft's GoalSelector (intermediary class_1355): a mob's goals; each tick it starts the goals that can be used.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class class_1355 {
    private final Set<class_4135> availableGoals = new LinkedHashSet<>();

    public void method_6277(int priority, class_1352 goal) {
        availableGoals.add(new class_4135(priority, goal));
    }

    public Set<class_4135> method_35115() {
        return availableGoals;
    }

    public void method_6275() {
        class_3695 profilerFiller = class_3695.INACTIVE;
        profilerFiller.method_15396("goalUpdate");
        Iterator<class_4135> iterator = availableGoals.iterator();
        while (iterator.hasNext()) {
            class_4135 wrappedGoal = iterator.next();
            // Priority and control flags play no part here, unlike in Minecraft.
            if (!wrappedGoal.method_19056() && wrappedGoal.method_6264()) {
                wrappedGoal.method_6269();
            }
        }
        profilerFiller.method_15407();
    }
}
