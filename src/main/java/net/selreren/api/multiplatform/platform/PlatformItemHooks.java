/*
 * Platform-implemented interface with one query, isFoil, taking a class_1792 and class_1799.
 */
package net.selreren.api.multiplatform.platform;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

public interface PlatformItemHooks {
	boolean isFoil(class_1792 item, class_1799 stack);
}
