/*
 * Posts a BossPhaseChanged event when the class_1526 phase manager is asked to switch to a
 * different phase, carrying the class_1510 from field_7065 and the new phase's toString text.
 */
package net.selreren.api.mixin.boss;

import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.boss.BossEvents;
import net.minecraft.class_1510;
import net.minecraft.class_1521;
import net.minecraft.class_1526;
import net.minecraft.class_1527;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1526.class)
public class EnderDragonPhaseManagerMixin {
    @Shadow @Final private class_1510 field_7065;
    @Shadow private class_1521 field_7063;

    /**
     * Runs at HEAD, so the event is posted before the phase is applied; setting the current phase
     * again posts nothing.
     */
    @Inject(method = "setPhase", at = @At("HEAD"))
    private void onSetPhase(class_1527<?> newPhase, CallbackInfo ci) {
        // While field_7063 is still null, the comparison is skipped and the event is posted.
        if (this.field_7063 != null && this.field_7063.method_6849() == newPhase) {
            return;
        }
        class_1510 dragon = this.field_7065;
        // Listeners get the phase only as its toString text, so they compare strings, not phase
        // objects.
        String phaseName = newPhase.toString();

        EventDispatcher.post(new BossEvents.BossPhaseChanged(dragon, phaseName));
    }
}
