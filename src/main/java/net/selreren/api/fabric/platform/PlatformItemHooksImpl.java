/*
 * Implements the item hook by returning the item's own method_7886 result for the given stack,
 * unchanged.
 */
package net.selreren.api.fabric.platform;

import net.selreren.api.multiplatform.platform.PlatformItemHooks;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

public class PlatformItemHooksImpl implements PlatformItemHooks {
    @Override
    public boolean isFoil(class_1792 item, class_1799 stack) {
        return item.method_7886(stack);
    }
}
