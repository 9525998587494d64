/*
 * Changes the tick count that TimeArgument's parser uses for the day unit to the current level's
 * cycle length, as given by DynamicTimeAPI.
 */
package net.selreren.api.mixin.v1.time;

import com.mojang.brigadier.StringReader;

import net.selreren.api.util.world.WorldUtils;
import net.selreren.api.v1.time.DynamicTimeAPI;
import net.minecraft.commands.arguments.TimeArgument;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(TimeArgument.class)
public abstract class TimeArgumentMixin {

    /**
     * Targets the first int local stored in parse. The StringReader is captured from parse's
     * arguments so the handler can see which unit was read.
     */
    @ModifyVariable(
            method = "parse",
            at = @At(value = "STORE", ordinal = 0)
    )
    private int replaceDayUnitTicks(int original, StringReader reader) {
        // Keeps what was read after the last digit, the unit just parsed: "time add 3d" leaves "d".
        String unit = reader.getRead().replaceAll(".*[0-9.]", "");

        // Only the d unit is changed. Any other unit, or having no current level, keeps the parsed
        // value.
        if ("d".equals(unit)) {
            LevelAccessor level = WorldUtils.getCurrentLevel();
            if (level != null)
                return DynamicTimeAPI.getCycleLength(level);
        }
        return original;
    }
}
