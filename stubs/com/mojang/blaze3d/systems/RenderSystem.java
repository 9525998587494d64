// Stand-in for Minecraft's RenderSystem (com.mojang.blaze3d.systems, not renamed by intermediary): render state of the render thread (shader game time, fog) and the calls queued for it from other threads.
package com.mojang.blaze3d.systems;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.class_4573;
import net.minecraft.class_9958;

public final class RenderSystem {
    private static final Queue<class_4573> recordingQueue = new ConcurrentLinkedQueue<>();
    private static Thread renderThread;
    private static float shaderGameTime;
    private static class_9958 shaderFog;

    private RenderSystem() { }

    public static void initRenderThread() {
        renderThread = Thread.currentThread();
    }

    public static boolean isOnRenderThread() {
        return Thread.currentThread() == renderThread;
    }

    public static void recordRenderCall(class_4573 call) {
        recordingQueue.add(call);
    }

    public static void replayQueue() {
        class_4573 call;
        while ((call = recordingQueue.poll()) != null) call.execute();
    }

    /** The time of day as a fraction of the 24000-tick day, for shaders. */
    public static void setShaderGameTime(long gameTime, float partialTicks) {
        shaderGameTime = ((float) (gameTime % 24000L) + partialTicks) / 24000.0F;
    }

    public static float getShaderGameTime() {
        return shaderGameTime;
    }

    public static void setShaderFog(class_9958 fog) {
        shaderFog = fog;
    }

    public static class_9958 getShaderFog() {
        return shaderFog;
    }
}
