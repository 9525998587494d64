package net.selreren.api.fabric.mixin.block;

import net.selreren.api.fabric.mixin.accessor.ServerPlayerGameModeAccessor;
import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.block.BlockEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3225;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin into ServerPlayerGameMode for block break and place events.
 */
@Mixin(class_3225.class)
public abstract class ServerPlayerGameModeMixin {

    /**
     * Inject when a block is broken by a player.
     */
    @Inject(method = "destroyBlock", at = @At("HEAD"))
    private void onBlockBreak(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        // The accessor exposes the game mode's player; this cast works only because the accessor
        // mixin is applied to the same target class.
        class_3222 player = ((ServerPlayerGameModeAccessor) this).getPlayer();
        class_3218 level = player.method_51469();
        // Read at HEAD, before the block is removed, so the event sees the state being broken. The
        // event is not cancellable here and the break proceeds whatever listeners do.
        class_2680 state = level.method_8320(pos);
        
        // The trailing 0 is passed as a fixed value for every break.
        BlockEvents.PlayerBreakBlock event = new BlockEvents.PlayerBreakBlock(
            player, level, pos, state, 0
        );
        EventDispatcher.post(event);
    }

    /**
     * Inject when a block is placed by a player.
     */
    @Inject(method = "useItemOn", at = @At("RETURN"))
    private void onBlockPlace(class_3222 player, class_1937 level, class_1799 stack, 
                              class_1268 hand, class_3965 hit, 
                              CallbackInfoReturnable<class_1269> cir) {
        // Only a result that reports success triggers the event; any other result posts nothing.
        if (cir.getReturnValue().method_23665()) {
            // The cell next to the clicked face, where a placed block ends up; a block that
            // replaced the clicked one (such as grass) is not seen there.
            class_2338 pos = hit.method_17777().method_10093(hit.method_17780());
            class_2680 state = level.method_8320(pos);
            
            // Air there means nothing was placed, so no event is posted.
            if (!state.method_26215()) {
                BlockEvents.EntityBlockPlace event = new BlockEvents.EntityBlockPlace(
                    player, level, pos, state
                );
                EventDispatcher.post(event);
            }
        }
    }
}
