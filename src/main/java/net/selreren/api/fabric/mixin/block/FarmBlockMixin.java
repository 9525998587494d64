package net.selreren.api.fabric.mixin.block;

import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.block.BlockEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2344;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for farmland trampling.
 */
@Mixin(class_2344.class)
public abstract class FarmBlockMixin {

    /**
     * Inject when an entity falls on farmland.
     */
    @Inject(method = "fallOn", at = @At("HEAD"), cancellable = true)
    private void onFarmlandTrample(class_1937 level, class_2680 state, class_2338 pos, 
                                   class_1297 entity, float fallDistance, CallbackInfo ci) {
        // Fires on every fall onto farmland regardless of fallDistance or whether vanilla would
        // actually trample it; the fall distance is not included in the event.
        BlockEvents.FarmlandTrample event = new BlockEvents.FarmlandTrample(
            entity, level, pos
        );
        EventDispatcher.post(event);

        // Cancelling skips the whole vanilla fallOn, including trampling and any fall damage it
        // would apply, not just the block change.
        if (event.isCancelled()) {
            ci.cancel();
        }
    }
}
