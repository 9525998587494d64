/*
 * Static helpers that forward to the PlatformMobGoalHelper held in PlatformServices, plus two bulk
 * passes over a level's class_1642 entities that strip the goal and then either re-add it or leave
 * it removed.
 */
package net.selreren.api.multiplatform.platform.goals;

import java.util.function.Predicate;

import net.minecraft.class_1267;
import net.minecraft.class_1642;
import net.minecraft.class_3218;

public class MobGoalHelper {

	/**
	 * This and the next two methods throw NullPointerException if no PlatformMobGoalHelper has
	 * been set in PlatformServices.
	 */
	public static boolean hasBreakDoorGoal(class_1642 zombie) {
		return PlatformMobGoalHelper.get().hasBreakDoorGoal(zombie);
	}

	public static void removeBreakDoorGoal(class_1642 zombie) {
		PlatformMobGoalHelper.get().removeBreakDoorGoals(zombie);
	}

	public static void addBreakDoorGoal(class_1642 zombie, int priority, Predicate<class_1267> predicate) {
		PlatformMobGoalHelper.get().addBreakDoorGoal(zombie, priority, predicate);
	}

	public static void applyBreakDoorGoalToZombies(class_3218 level, Predicate<class_1267> condition) {
		// All zombies inside the world border
		level.method_18467(class_1642.class, level.method_8621().method_17903().method_1107()).forEach(zombie -> {
			MobGoalHelper.removeBreakDoorGoal(zombie);
			zombie.method_7201(true);
			MobGoalHelper.addBreakDoorGoal(zombie, 4, condition);
		});
	}

	/**
	 * Reverses applyBreakDoorGoalToZombies without adding the goal back, and sets method_7201 from
	 * the level's method_8407 value.
	 */
	public static void removeBreakDoorGoalsFromZombies(class_3218 level) {
		level.method_18467(class_1642.class, level.method_8621().method_17903().method_1107()).forEach(zombie -> {
			MobGoalHelper.removeBreakDoorGoal(zombie);
			// Door breaking stays on only at hard difficulty, otherwise it is turned off.
			zombie.method_7201(level.method_8407() == class_1267.field_5807);
		});
	}
}
