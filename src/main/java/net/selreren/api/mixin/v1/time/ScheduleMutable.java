/*
 * Uses @Mutable to remove the final modifier from three static Schedule fields, so that other code
 * can assign new Schedule instances to them.
 */
package net.selreren.api.mixin.v1.time;

import net.minecraft.world.entity.schedule.Schedule;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(Schedule.class)
public abstract class ScheduleMutable {
    @Mutable
    @Shadow @Final public static Schedule f_38013_;

    @Mutable
    @Shadow @Final public static Schedule f_38014_;

    @Mutable
    @Shadow @Final public static Schedule f_38015_;

}
