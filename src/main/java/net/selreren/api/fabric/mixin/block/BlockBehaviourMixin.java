/*
 * Posts a BlockNeighborNotify event whenever neighborChanged runs on class_4970, with the hook
 * placed at the method's start. The hook only observes and never cancels, so the vanilla neighbor
 * handling always runs afterwards.
 */
package net.selreren.api.fabric.mixin.block;

import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.block.BlockEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into BlockBehaviour for block neighbor change events.
 */
@Mixin(class_4970.class)
public abstract class BlockBehaviourMixin {

    /**
     * Inject when a block's neighbor changes.
     */
    @Inject(method = "neighborChanged", at = @At("HEAD"))
    private void onNeighborChanged(class_2680 state, class_1937 level, class_2338 pos, 
                                   class_2248 block, class_2338 fromPos, boolean isMoving, 
                                   CallbackInfo ci) {
        // Only level, pos and state reach the event, while block, fromPos and isMoving are
        // dropped. Because the hook runs at HEAD, state is the value passed in, before vanilla
        // reacts to it.
        EventDispatcher.post(new BlockEvents.BlockNeighborNotify(level, pos, state));
    }
}
