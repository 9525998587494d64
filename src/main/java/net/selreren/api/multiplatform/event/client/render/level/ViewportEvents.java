package net.selreren.api.multiplatform.event.client.render.level;

import net.selreren.api.multiplatform.event.ObliviousEvent;
import net.minecraft.class_4184;
import net.minecraft.class_6854;
import net.minecraft.class_757;

/**
 * Base for viewport events; every subclass carries the renderer, camera and partial tick.
 */
public class ViewportEvents extends ObliviousEvent {
    protected final class_757 renderer;
    protected final class_4184 camera;
    protected final float partialTick;

    /**
     * Listeners registered on ViewportEvents receive every subclass too, because a post walks up
     * the superclass chain.
     */
    public ViewportEvents(class_757 renderer, class_4184 camera, float partialTick) {
        super();
        this.renderer = renderer;
        this.camera = camera;
        this.partialTick = partialTick;
    }

    public class_757 getRenderer() {
        return this.renderer;
    }

    public class_4184 getCamera() {
        return this.camera;
    }

    public float getPartialTick() {
        return this.partialTick;
    }

    /**
     * Yaw and pitch can be changed by handlers and are read back by the caller; roll cannot.
     */
    public static class ComputeCameraAngles extends ViewportEvents {
        private float yaw;
        private float pitch;
        public final float roll;

        public ComputeCameraAngles(class_757 renderer, class_4184 camera, float partialTick,
                                   float yaw, float pitch, float roll) {
            super(renderer, camera, partialTick);
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public float getYaw() {
            return this.yaw;
        }

        /**
         * Stored as given, with no wrapping or clamping; for example, 400 stays 400.
         */
        public void setYaw(float yaw) {
            this.yaw = yaw;
        }

        public float getPitch() {
            return this.pitch;
        }

        /**
         * Like setYaw, there is no range check, so a value past 90 is kept as set.
         */
        public void setPitch(float pitch) {
            this.pitch = pitch;
        }

        public float getRoll() {
            return this.roll;
        }
    }

    /**
     * Every field here is final, so handlers can read the planes and shape but cannot change them
     * through this event.
     */
    public static class RenderFog extends ViewportEvents {
        public final float nearPlaneDistance;
        public final float farPlaneDistance;
        public final class_6854 fogShape;

        public RenderFog(class_757 renderer, class_4184 camera, float partialTick,
                         float nearPlaneDistance, float farPlaneDistance, class_6854 fogShape) {
            // Near and far are stored unchecked; nothing here requires near to be below far.
            super(renderer, camera, partialTick);
            this.nearPlaneDistance = nearPlaneDistance;
            this.farPlaneDistance = farPlaneDistance;
            this.fogShape = fogShape;
        }

        public float getNearPlaneDistance() {
            return this.nearPlaneDistance;
        }

        public float getFarPlaneDistance() {
            return this.farPlaneDistance;
        }

        public class_6854 getFogShape() {
            return this.fogShape;
        }
    }
}
