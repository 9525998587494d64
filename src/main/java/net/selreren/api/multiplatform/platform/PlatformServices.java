/*
 * Static registry of three platform implementations (PlatformHooks, PlatformItemHooks and
 * PlatformMobGoalHelper), each with its own setter and getter. Setters overwrite without checks,
 * and each getter returns null until its setter has run.
 */
package net.selreren.api.multiplatform.platform;

import net.selreren.api.multiplatform.platform.goals.PlatformMobGoalHelper;

public class PlatformServices {

	private static PlatformHooks hooks;

	public static void setHooks(PlatformHooks impl) {
		hooks = impl;
	}

	public static PlatformHooks get() {
		return hooks;
	}
	private static PlatformItemHooks itemHooks;

	public static void setItemHooks(PlatformItemHooks impl) {
		itemHooks = impl;
	}

	public static PlatformItemHooks getItemHooks() {
		return itemHooks;
	}

	private static PlatformMobGoalHelper mobGoalHelper;

	public static void setMobGoalHelper(PlatformMobGoalHelper impl) {
		mobGoalHelper = impl;
	}

	public static PlatformMobGoalHelper getMobGoalHelper() {
		return mobGoalHelper;
	}
}
