/*
 * When the client level has a custom cycle, takes over RenderSystem.setShaderGameTime. It stores
 * DynamicTimeAPI's sky animation time, computed with the given partialTicks, in shaderGameTime,
 * and cancels the original method.
 */
package net.selreren.api.mixin.v1.time;

import com.mojang.blaze3d.systems.RenderSystem;

import net.selreren.api.v1.time.DynamicTimeAPI;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = RenderSystem.class, remap = false)
public abstract class RenderSystemTimeMixin {
    @Shadow private static float shaderGameTime;

    @Inject(method = "setShaderGameTime", at = @At("HEAD"), cancellable = true)
    private static void overrideShaderGameTime(long gameTime, float partialTicks, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();

        if (mc.field_1687 != null && DynamicTimeAPI.isCustomCycle(mc.field_1687)) {
            float virt = DynamicTimeAPI.getSkyAnimationTime(mc.field_1687, partialTicks);

            // Off the render thread, the write is queued with recordRenderCall so that
            // shaderGameTime is changed on the render thread. On that thread it is written
            // immediately.
            if (!RenderSystem.isOnRenderThread())
                RenderSystem.recordRenderCall(() -> shaderGameTime = virt);
            else
                shaderGameTime = virt;

            // The cancel happens only in this branch, so the original method still runs when no
            // level is loaded or the cycle is standard.
            ci.cancel();
        }
    }
}
