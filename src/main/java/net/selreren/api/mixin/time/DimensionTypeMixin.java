package net.selreren.api.mixin.time;

import net.selreren.api.v1.time.DynamicTimeAPI;
import net.minecraft.class_1937;
import net.minecraft.class_2874;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The level comes from the client instance, so this override only takes effect where a client
 * level is loaded.
 */
@Mixin(class_2874.class)
public abstract class DimensionTypeMixin {

    /**
     * Hook into DimensionType.timeOfDay to replace it for levels with a custom cycle.
     */
    @Inject(method = "timeOfDay", at = @At("HEAD"), cancellable = true)
    private void overrideTimeOfDay(long gameTime, CallbackInfoReturnable<Float> cir) {
        // DimensionType doesn't store the level instance directly,
        // so the client's current level is used.
         class_310 mc = class_310.method_1551();
         // Outside a loaded client world, such as on menus or a dedicated-server context, the
         // vanilla value is kept.
         if (mc.field_1687 == null) return; // No world context

         class_1937 level = mc.field_1687;

        // Dimensions with a fixed time, or without a custom cycle, keep vanilla sky timing.
        if (((class_2874) (Object) this).method_29960() || !DynamicTimeAPI.isCustomCycle(level)) {
            return;
        }

        // Scale the time for the custom cycle
        cir.setReturnValue(DynamicTimeAPI.getSkyAnimationTime(level, 0));
    }
}
