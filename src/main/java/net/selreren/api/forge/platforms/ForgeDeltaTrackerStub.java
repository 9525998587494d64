/*
 * Wraps one fixed partial-tick value as a DeltaTracker; the partial-tick query returns it, while
 * both tick-delta queries report zero.
 */
package net.selreren.api.forge.platforms;

import net.minecraft.client.DeltaTracker;

public class ForgeDeltaTrackerStub implements DeltaTracker {
    private final float partialTick;

    public ForgeDeltaTrackerStub(float partialTick) {
        this.partialTick = partialTick;
    }


    @Override
    public float getGameTimeDeltaTicks() {
        return 0;
    }

    @Override
    public float getGameTimeDeltaPartialTick(boolean ignored) {
        // The flag is ignored, so every call returns the constructor's value.
        return this.partialTick;
    }

    @Override
    public float getRealtimeDeltaTicks() {
        return 0;
    }
}
