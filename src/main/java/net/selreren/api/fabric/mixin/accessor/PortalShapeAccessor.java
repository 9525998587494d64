/*
 * Reads the bottomLeft field of class_2424 through an accessor generated by Mixin, which returns a
 * class_2338 position.
 */
package net.selreren.api.fabric.mixin.accessor;

import net.minecraft.class_2338;
import net.minecraft.class_2424;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2424.class)
public interface PortalShapeAccessor {
    @Accessor("bottomLeft")
    class_2338 getBottomLeft();
}
