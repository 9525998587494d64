package net.selreren.api.mixin.v1.time;

import net.selreren.api.v1.time.DynamicTimeAPI;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.DebugScreenOverlay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(DebugScreenOverlay.class)
public abstract class DebugScreenMixin {

    /**
     * Swaps the 24000-tick day divisor in the F3 day readout for the current cycle length.
     */
    @ModifyConstant(
            method = "getGameInformation",
            constant = @Constant(
                    longValue = 24000L
            )
    )
    private long replaceDayDivisor(long original) {
        Minecraft mc = Minecraft.m_91087_();

        // Without a client level or a custom cycle, the vanilla divisor is kept.
        if (mc.f_91073_ != null && DynamicTimeAPI.isCustomCycle(mc.f_91073_))
            return DynamicTimeAPI.getCycleLength(mc.f_91073_);
        return original;
    }
}
