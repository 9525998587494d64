/*
 * Patches the entity load method so that bad saved data does not crash the game. Right after load
 * calls setYBodyRot, one handler reads the values back through the shadowed getters and resets any
 * non-finite position or rotation to fixed defaults. A second handler runs where load is about to
 * build a crash report from a caught throwable: it logs the tag and cancels the rest of load
 * instead. Both handlers log the full compound tag.
 */
package net.selreren.api.mixin.v1.security;

import net.selreren.api.ObliviousCore;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(Entity.class)
public abstract class EntityLoadMixin {

    @Shadow
    public abstract double m_20185_();

    @Shadow
    public abstract double m_20186_();

    @Shadow
    public abstract double m_20189_();

    @Shadow
    public abstract float m_146908_();

    @Shadow
    public abstract float m_146909_();

    @Shadow
    public abstract void m_20343_(double x, double y, double z);

    @Shadow
    public abstract void m_146926_(float xRot);

    @Shadow
    public abstract void m_146922_(float yRot);

    @Inject(
            method = "load",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/Entity;setYBodyRot(F)V",
                    shift = At.Shift.AFTER
            )
    )
    private void avoidLoadCrash(CompoundTag compoundTag, CallbackInfo ci) {

        // Double.isFinite rejects NaN and both infinities. For example, a NaN in any one of the
        // three coordinates moves the entity to 0, 70, 0.
        if (!Double.isFinite(m_20185_()) || !Double.isFinite(m_20186_()) || ! Double.isFinite(m_20189_())) {
            ObliviousCore.LOGGER.warn("Prevented crash for entity loaded with invalid position, defaulting to 0 70 0. Nbt:{}", compoundTag.toString());
            this.m_20343_(0, 70, 0);
        }
        // The float rotations widen to double without changing whether they are finite.
        if (!Double.isFinite(m_146908_()) || !Double.isFinite(m_146909_())) {
            ObliviousCore.LOGGER.warn("Prevented crash for entity loaded with invalid rotations, defaulting to 0 0. Nbt:{}", compoundTag.toString());
            // Both rotations are reset to zero even if only one of them was non-finite.
            this.m_146926_(0);
            this.m_146922_(0);
        }
    }

    /**
     * The throwable is captured from load's local variables. With CAPTURE_FAILSOFT, if the locals
     * do not match, this handler is skipped rather than failing.
     */
    @Inject(
            method = "load",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/CrashReport;forThrowable(Ljava/lang/Throwable;Ljava/lang/String;)Lnet/minecraft/CrashReport;"
            ),
            cancellable = true,
            locals = LocalCapture.CAPTURE_FAILSOFT
    )
    private void skipLoadingErroringEntity(CompoundTag compoundTag, CallbackInfo ci, Throwable throwable) {
        ObliviousCore.LOGGER.warn("Prevented crash for entity load. Nbt:{}", compoundTag.toString(), throwable);
        // Cancelling returns from load before the crash report is made, so the entity keeps
        // whatever state load had set before the failure.
        ci.cancel();
    }
}
