/*
 * Provides a setter, generated by Mixin, for the useItemRemaining field of class_1309, taking a
 * count in ticks.
 */
package net.selreren.api.fabric.mixin.accessor;

import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1309.class)
public interface LivingEntityAccessor {
    @Accessor("useItemRemaining")
    void setUseItemRemaining(int ticks);
}
