/*
 * Interface a platform implements to query, remove and add the break-door goal on a class_1642;
 * the static get returns whatever PlatformServices holds, which may be null.
 */
package net.selreren.api.multiplatform.platform.goals;

import java.util.function.Predicate;

import net.selreren.api.multiplatform.platform.PlatformServices;
import net.minecraft.class_1267;
import net.minecraft.class_1642;

public interface PlatformMobGoalHelper {
	boolean hasBreakDoorGoal(class_1642 zombie);
	void removeBreakDoorGoals(class_1642 zombie);
	void addBreakDoorGoal(class_1642 zombie, int priority, Predicate<class_1267> predicate);

	static PlatformMobGoalHelper get() {
		return PlatformServices.getMobGoalHelper();
	}
}
