package net.selreren.api.fabric.mixin.block;

import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.block.BlockEvents;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into CropBlock for crop growth events.
 */
@Mixin(class_2302.class)
public abstract class CropBlockMixin {

    /**
     * Inject when a crop is about to grow.
     */
    @Inject(method = "randomTick", at = @At("HEAD"))
    private void onCropGrowPre(class_2680 state, class_3218 level, class_2338 pos, 
                               class_5819 random, CallbackInfo ci) {
        // Fires at HEAD of every random tick, not only ticks that actually grow the crop. The
        // state passed is the one from before the tick, so listeners cannot tell from it whether
        // growth will happen.
        EventDispatcher.post(new BlockEvents.CropGrowPre(level, pos, state));
    }

    /**
     * Inject after a crop has grown.
     */
    @Inject(method = "randomTick", at = @At("RETURN"))
    private void onCropGrowPost(class_2680 state, class_3218 level, class_2338 pos, 
                                class_5819 random, CallbackInfo ci) {
        // Read from the level again, so the state shows any growth done during the tick.
        EventDispatcher.post(new BlockEvents.CropGrowPost(level, pos, level.method_8320(pos)));
    }
}
