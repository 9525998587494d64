/*
 * In the debug screen's game information, replaces the 24000L constant with the client level's
 * cycle length whenever DynamicTimeAPI reports a custom cycle for that level.
 */
package net.selreren.api.mixin.v1.time;

import net.selreren.api.v1.time.DynamicTimeAPI;
import net.minecraft.class_310;
import net.minecraft.class_340;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(class_340.class)
public abstract class DebugScreenMixin {

    @ModifyConstant(
            method = "getGameInformation",
            constant = @Constant(
                    longValue = 24000L
            )
    )
    private long replaceDayDivisor(long original) {
        class_310 mc = class_310.method_1551();

        // If no client level is loaded, or the level uses the standard cycle, the constant stays
        // at 24000.
        if (mc.field_1687 != null && DynamicTimeAPI.isCustomCycle(mc.field_1687))
            return DynamicTimeAPI.getCycleLength(mc.field_1687);
        return original;
    }
}
