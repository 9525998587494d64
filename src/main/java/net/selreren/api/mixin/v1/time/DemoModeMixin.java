/*
 * Fits demo mode's tick timings to the current level's time cycle. Each 24000L constant becomes
 * the cycle length. The 22000L and 500L constants are passed through
 * DynamicTimeAPI.realFromVirtual for the current level.
 */
package net.selreren.api.mixin.v1.time;

import net.selreren.api.util.world.WorldUtils;
import net.selreren.api.v1.time.DynamicTimeAPI;
import net.minecraft.server.level.DemoMode;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(DemoMode.class)
public class DemoModeMixin {

    @ModifyConstant(method = "tick", constant = @Constant(longValue = 24000L))
    private long replaceCycleLength(long original) {
        return DynamicTimeAPI.getCycleLength(WorldUtils.getCurrentLevel());
    }

    @ModifyConstant(method = "tick", constant = @Constant(longValue = 22000L))
    private long replaceWarningTime(long original) {
        // Unlike the cycle length, this constant is converted from its own value, not replaced by
        // a cycle-wide figure.
        return DynamicTimeAPI.realFromVirtual(WorldUtils.getCurrentLevel(), original);
    }

    @ModifyConstant(method = "tick", constant = @Constant(longValue = 500L))
    private long replaceIntroTime(long original) {
        return DynamicTimeAPI.realFromVirtual(WorldUtils.getCurrentLevel(), original);
    }
}
