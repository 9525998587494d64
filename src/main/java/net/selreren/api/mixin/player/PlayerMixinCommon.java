package net.selreren.api.mixin.player;

import net.selreren.api.util.player.PlayerXpUtils;
import net.minecraft.class_1657;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin into Player that forces {@code getBaseExperienceReward()} to return
 * zero for players whose XP drop should be prevented, whatever killed them
 * (see {@link PlayerXpUtils#shouldPreventXpDrop}).
 */
@Mixin(class_1657.class)
public abstract class PlayerMixinCommon {

    /**
     * Runs at HEAD, so the original method body is skipped only when XP drop should be prevented.
     * Otherwise vanilla logic decides.
     */
    @Inject(method = "getBaseExperienceReward", at = @At("HEAD"), cancellable = true)
    private void preventXpDropIfNeeded(class_3218 level, CallbackInfoReturnable<Integer> cir) {
        class_1657 player = (class_1657) (Object) this;
        if (PlayerXpUtils.shouldPreventXpDrop(player)) {
            cir.setReturnValue(0);
        }
    }
}
