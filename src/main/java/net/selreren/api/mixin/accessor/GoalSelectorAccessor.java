/*
 * Mixin accessor on class_1308 that exposes its goalSelector field as a class_1355;
 * FabricMobGoalHelper casts mobs to it.
 */
package net.selreren.api.mixin.accessor;

import net.minecraft.class_1308;
import net.minecraft.class_1355;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1308.class)
public interface GoalSelectorAccessor {
    @Accessor("goalSelector")
    class_1355 getGoalSelector();
}
