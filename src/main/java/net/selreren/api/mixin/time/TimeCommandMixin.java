package net.selreren.api.mixin.time;

import net.selreren.api.v1.time.DynamicTimeAPI;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3149;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * All handlers return early for levels without a custom cycle, so vanilla /time behaviour is left
 * untouched there.
 */
@Mixin(class_3149.class)
public class TimeCommandMixin {

    /**
     * Override getDayTime to return the time within the custom cycle.
     */
    @Inject(method = "getDayTime", at = @At("HEAD"), cancellable = true)
    private static void modifyGetDayTime(class_3218 level, CallbackInfoReturnable<Integer> cir) {
         // Example: absolute time 30000 with a cycle of 24000 reports 6000. The int cast is safe
         // because the remainder is below the cycle length.
         if (!DynamicTimeAPI.isCustomCycle(level)) return;
         
         // We use level.method_8532() (absolute time)
         cir.setReturnValue((int)(level.method_8532() % DynamicTimeAPI.getCycleLength(level)));
    }

    /**
     * Handle /time set.
     * Wraps the input time into the custom cycle.
     */
    @Inject(method = "setTime", at = @At("HEAD"), cancellable = true)
    private static void modifySetTime(class_2168 source, int time, CallbackInfoReturnable<Integer> cir) {
        // Only the command source's level decides whether the override applies, yet the new time
        // is applied to every server level.
        class_3218 level = source.method_9225();
        if (!DynamicTimeAPI.isCustomCycle(level)) return;

        int cycle = DynamicTimeAPI.getCycleLength(level);
        // A negative input stays negative, because Java's % keeps the sign of the dividend.
        long newTime = time % cycle;

        for (class_3218 serverLevel : source.method_9211().method_3738()) {
            // Every level gets the same wrapped value, even if its own cycle length is different.
            serverLevel.method_29199(newTime);
        }

        // Reuses the vanilla translation key, so the feedback looks like a normal /time set.
        source.method_9226(() -> class_2561.method_43469("commands.time.set", newTime), true);
        cir.setReturnValue((int)newTime);
    }

    /**
     * Handle /time add.
     * Adds to the time and wraps it into the custom cycle.
     */
    @Inject(method = "addTime", at = @At("HEAD"), cancellable = true)
    private static void modifyAddTime(class_2168 source, int time, CallbackInfoReturnable<Integer> cir) {
        class_3218 level = source.method_9225();
        if (!DynamicTimeAPI.isCustomCycle(level)) return;

        for (class_3218 serverLevel : source.method_9211().method_3738()) {
            // Each level wraps by its own cycle length. Example: 23000 + 2000 with a cycle of
            // 24000 gives 1000.
            long t = (serverLevel.method_8532() + time) % DynamicTimeAPI.getCycleLength(serverLevel);
            serverLevel.method_29199(t);
        }

        // Reads back the source level after the loop, so the reported value is the one that was
        // just written.
        int newTime = (int) (source.method_9225().method_8532() % DynamicTimeAPI.getCycleLength(source.method_9225()));
        source.method_9226(() -> class_2561.method_43469("commands.time.set", newTime), true);
        cir.setReturnValue(newTime);
    }

    /**
     * Handle /time query.
     * Reports the queried time; the day time comes already wrapped into the custom cycle by
     * getDayTime above.
     */
    @Inject(method = "queryTime", at = @At("HEAD"), cancellable = true)
    private static void modifyQueryTime(class_2168 source, int time, CallbackInfoReturnable<Integer> cir) {
         class_3218 level = source.method_9225();
         if (!DynamicTimeAPI.isCustomCycle(level)) return;

         // The time argument passed in is reported as it is, so the game time stays the total.
         source.method_9226(() -> class_2561.method_43469("commands.time.query", time), false);
         cir.setReturnValue(time);
    }
}
