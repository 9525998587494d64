/*
 * Provides stateless client helpers for fog and field of view. They pick a fog type from what
 * surrounds the camera, derive near and far planes, and push a render-fog event's distances and
 * shape to RenderSystem. No method shares state with another, so they can be called in any order.
 */
package net.selreren.api.util.fog;

import com.mojang.blaze3d.systems.RenderSystem;

import net.selreren.api.multiplatform.event.client.render.level.ViewportEvents;
import net.minecraft.class_2246;
import net.minecraft.class_3532;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_4184;
import net.minecraft.class_5636;
import net.minecraft.class_638;
import net.minecraft.class_9958;

public class FogUtils {
    public static class_5636 getFogType(class_4184 camera) {
        // Lava at the camera position gives lava fog, any other fluid water fog; out of fluids, an
        // entity standing in lava still gets lava fog.
        class_3610 fluidState = camera.method_19331().method_37908().method_8316(camera.method_19328());
        if (!fluidState.method_15769()) {
            return fluidState.method_15772().method_15780(class_3612.field_15908) ? class_5636.field_27885 : class_5636.field_27886;
        } else {
            return camera.method_19331().method_5771() ? class_5636.field_27885 : class_5636.field_27888;
        }
    }

    /**
     * The camera is ignored. Near is always 0 and far is four times renderDistance, so 12 gives
     * {0, 48}.
     */
    public static float[] computeDefaultFogPlanes(class_4184 camera, float renderDistance) {
        float near = 0f;
        float far = renderDistance * 4f;
        return new float[] {near, far};
    }

    public static boolean isInCustomFogBlock(class_638 level, class_4184 camera) {
        // Checks only the block state at the camera position, and only against water.
        return level.method_8320(camera.method_19328()).method_27852(class_2246.field_10382);
    }

    /**
     * A scoped view shrinks the FOV to 30 percent, so 70 becomes 21, and an unscoped view returns
     * it unchanged.
     */
    public static double computeZoomFov(double originalFov, boolean isScoped) {
        return isScoped ? originalFov * 0.3 : originalFov;
    }

    public static void applyFogSettings(ViewportEvents.RenderFog event) {
        // Keeps the event's near distance, far distance and shape, and fills the four remaining
        // constructor arguments with 1.
        class_9958 params = new class_9958(
                event.getNearPlaneDistance(),
                event.getFarPlaneDistance(),
                event.getFogShape(),
                    1f,
                    1f,
                    1f,
                    1f
        );
        // The parameters take effect through RenderSystem's shared state, not through the event
        // object.
        RenderSystem.setShaderFog(params);
    }

    public static float interpolateFogFactor(float current, float target, float speed) {
        return class_3532.method_16439(speed, current, target);
    }

    public static float[] computeInterpolatedPlanes(float factor, float vanillaNear, float vanillaFar) {
        float near = class_3532.method_16439(factor, 0f, vanillaNear);
        float far  = class_3532.method_16439(factor, 4f, vanillaFar);
        return new float[] {near, far};
    }
}
