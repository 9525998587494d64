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
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Mixin for farmland trampling.
 */
@Mixin(class_2344.class)
public abstract class FarmBlockMixin {

    /**
     * Redirect the trample of farmland an entity fell on.
     */
    @Redirect(method = "fallOn", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/block/FarmBlock;turnToDirt(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)V"))
    private void onFarmlandTrample(class_1297 entity, class_2680 state, class_1937 level, class_2338 pos) {
        // Fires only when vanilla tramples the farmland; the fall distance is not included in the
        // event.
        BlockEvents.FarmlandTrample event = new BlockEvents.FarmlandTrample(
            entity, level, pos
        );
        EventDispatcher.post(event);

        // Cancelling skips only the block change; the fall damage of the rest of fallOn applies.
        if (!event.isCancelled()) {
            class_2344.method_10125(entity, state, level, pos);
        }
    }
}
