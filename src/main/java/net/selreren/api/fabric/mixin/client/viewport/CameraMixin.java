package net.selreren.api.fabric.mixin.client.viewport;

import net.selreren.api.fabric.mixin.accessor.CameraAccessor;
import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.client.render.level.ViewportEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for {@link class_4184} (the camera) to implement <b>viewport</b> events.
 * <p>
 * This mixin hooks into the camera setup logic after each update. It creates
 * and dispatches a {@link ViewportEvents.ComputeCameraAngles} event,
 * allowing other systems to modify the yaw or pitch of the camera.
 * <p>
 * The updated angles are then applied using {@link CameraAccessor#callSetRotation(float, float)}.
 *
 * @see ViewportEvents.ComputeCameraAngles
 */
@Mixin(class_4184.class)
public class CameraMixin {
    /**
     * Injects after the camera's {@code setup} method to compute
     * modified camera angles. The event provides the game renderer, the camera and the partial tick value
     * along with the current yaw, pitch, and a roll of zero. After dispatching, the newly computed yaw and
     * pitch are applied to the camera.
     *
     * @param blockGetter        the current block getter for the world
     * @param entity             the entity the camera is following
     * @param detached           whether the camera is detached from the entity
     * @param thirdPersonReverse whether the camera is in a reversed third-person view
     * @param partialTick        the current partial tick value
     * @param ci                 callback info (used to inject at the end of the method)
     * @see CameraAccessor#callSetRotation(float, float)
     */
    @Inject(method = "setup", at = @At("RETURN"))
    private void onCameraSetup(class_1922 blockGetter, class_1297 entity, boolean detached, boolean thirdPersonReverse, float partialTick, CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not a subtype of the target
        // at compile time; at runtime this is the camera instance.
        class_4184 self = (class_4184) (Object) this;
        final class_757 renderer = class_310.method_1551().field_1773;
        // Roll is always passed as zero here; only yaw and pitch are read back afterwards, so a
        // listener's roll change has no effect in this hook.
        ViewportEvents.ComputeCameraAngles event = new ViewportEvents.ComputeCameraAngles(renderer, self, partialTick, self.method_19330(), self.method_19329(), 0.0f);
        // Listeners run after the vanilla setup has already set the rotation, so they see the
        // final angles for this frame and their result overwrites them.
        EventDispatcher.post(event);
        ((CameraAccessor) self).callSetRotation(event.getYaw(), event.getPitch());
    }
}
