/*
 * Mixin accessor on class_4668 that reads its name field as a String once an instance is cast to
 * this interface.
 */
package net.selreren.api.mixin.accessor;

import net.minecraft.class_4668;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_4668.class)
public interface RenderStateShardAccessor {
    @Accessor("name")
    String getName();
}
