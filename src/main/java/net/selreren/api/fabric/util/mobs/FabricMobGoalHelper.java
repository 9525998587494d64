/*
 * Finds, removes and adds class_1339 goals in a mob's goal selector, which is reached by casting
 * the mob to the GoalSelectorAccessor mixin. The check and the removal both scan the collection
 * from method_35115 and match each wrapped goal by the type of its method_19058 result.
 */
package net.selreren.api.fabric.util.mobs;

import java.util.function.Predicate;

import net.selreren.api.mixin.accessor.GoalSelectorAccessor;
import net.selreren.api.multiplatform.platform.goals.PlatformMobGoalHelper;
import net.minecraft.class_1267;
import net.minecraft.class_1339;
import net.minecraft.class_1355;
import net.minecraft.class_1642;

public class FabricMobGoalHelper implements PlatformMobGoalHelper {
    @Override
    public boolean hasBreakDoorGoal(class_1642 mob) {
        class_1355 goalSelector = ((GoalSelectorAccessor) mob).getGoalSelector();
        return goalSelector.method_35115().stream()
                .anyMatch(wrappedGoal -> wrappedGoal.method_19058() instanceof class_1339);
    }

    @Override
    public void removeBreakDoorGoals(class_1642 mob) {
        class_1355 goalSelector = ((GoalSelectorAccessor) mob).getGoalSelector();
        // removeIf drops every matching entry, so a mob with several loses all of them, and a mob
        // with none is left as it was.
        goalSelector.method_35115().removeIf(wrappedGoal -> wrappedGoal.method_19058() instanceof class_1339);
    }

    @Override
    public void addBreakDoorGoal(class_1642 mob, int priority, Predicate<class_1267> predicate) {
        class_1355 goalSelector = ((GoalSelectorAccessor) mob).getGoalSelector();
        // The same priority goes both to method_6277 and to the class_1339 constructor; nothing
        // here checks for an existing goal, so two calls add two goals.
        goalSelector.method_6277(priority, new class_1339(mob, priority, predicate));
    }
}
