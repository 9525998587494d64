/*
 * Gives other code a way to call Schedule's register method, which takes a name and returns a
 * ScheduleBuilder.
 */
package net.selreren.api.mixin.accessor;

import net.minecraft.world.entity.schedule.Schedule;
import net.minecraft.world.entity.schedule.ScheduleBuilder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Schedule.class)
public interface ScheduleAccessor {
    @Invoker("register")
    static ScheduleBuilder invokeRegister(String name) {
        // Mixin replaces this body when the invoker is applied, so reaching the throw means the
        // mixin did not apply.
        throw new AssertionError();
    }
}
