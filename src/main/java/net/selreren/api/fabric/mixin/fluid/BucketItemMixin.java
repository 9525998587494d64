package net.selreren.api.fabric.mixin.fluid;

import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.block.BlockEvents;
import net.minecraft.class_1657;
import net.minecraft.class_1755;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for {@link class_1755} (the bucket item) to implement <b>fluid</b> events.
 * <p>
 * This mixin hooks into the {@code emptyContents} method to detect when a
 * {@link BlockEvents.FluidPlaceBlock} event should be triggered,
 * i.e., when a bucket successfully places a fluid in the level, creating a block.
 * </p>
 * <p>
 * The event is posted through {@link EventDispatcher} to notify listeners of the
 * new fluid block.
 * </p>
 *
 * @see BlockEvents.FluidPlaceBlock
 */
@Mixin(class_1755.class)
public abstract class BucketItemMixin {
    /**
     * Injects into {@code emptyContents} after the
     * method executes. If the result was successful (i.e., a fluid block was placed),
     * dispatches a {@link BlockEvents.FluidPlaceBlock} event.
     *
     * @param player         the player using the bucket
     * @param level          the level where the fluid is placed
     * @param blockPos       the position where the fluid should be placed
     * @param blockHitResult the hit result of the block clicked
     * @param cir            the callback info returnable containing the method result
     * @see BlockEvents.FluidPlaceBlock
     * @see EventDispatcher
     */
    @Inject(method = "emptyContents", at = @At("RETURN"))
    private void onEmptyContents(class_1657 player, class_1937 level, class_2338 blockPos, class_3965 blockHitResult, CallbackInfoReturnable<Boolean> cir) {
        // The return value is only read here because the injection runs at RETURN; a false result
        // means nothing was placed and no event fires.
        if (cir.getReturnValue()) {
            // The state is read after placement, so it is the block now at the position, not the
            // one that was there before.
            class_2680 state = level.method_8320(blockPos);
            BlockEvents.FluidPlaceBlock event = new BlockEvents.FluidPlaceBlock(level, blockPos, state);
            // Listeners cannot undo the placement; the method has already returned its result.
            EventDispatcher.post(event);
        }
    }
}
