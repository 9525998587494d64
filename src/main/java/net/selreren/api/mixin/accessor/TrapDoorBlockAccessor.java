/*
 * Reads the type field of class_2533 as a class_8177 through a Mixin accessor.
 */
package net.selreren.api.mixin.accessor;

import net.minecraft.class_2533;
import net.minecraft.class_8177;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2533.class)
public interface TrapDoorBlockAccessor {
    @Accessor("type")
    class_8177 getType();
}
