/*
 * Mixin invoker on class_3611: casting an instance to this interface and calling invokeIsEmpty
 * calls its isEmpty method.
 */
package net.selreren.api.mixin.accessor;

import net.minecraft.class_3611;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_3611.class)
public interface FluidAccessor {
    @Invoker("isEmpty")
    boolean invokeIsEmpty();
}
