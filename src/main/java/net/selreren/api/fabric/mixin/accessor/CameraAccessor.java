/*
 * Lets callers invoke the setRotation method of class_4184 with a yaw and a pitch, through an
 * invoker that Mixin generates.
 */
package net.selreren.api.fabric.mixin.accessor;

import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_4184.class)
public interface CameraAccessor {
    @Invoker("setRotation")
    void callSetRotation(float yaw, float pitch);
}
