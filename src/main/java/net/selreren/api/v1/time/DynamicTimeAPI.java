/*
 * Stores a per-world day and night cycle in WorldTimeVariables and converts world time against it.
 * Each setter fetches the shared world variables object, clamps its input, rewrites the lengths so
 * that cycleLength matches dayLength plus nightLength, and then calls ObliviousVariables.sync.
 * Getters clamp again on read. getSkyAnimationTime and getDayTime use the stored cycle to turn the
 * world's day time into a sky angle or a position within the cycle.
 */
package net.selreren.api.v1.time;

import net.selreren.api.network.variables.ObliviousVariables;
import net.selreren.api.v1.time.data.WorldTimeVariables;
import net.minecraft.class_1936;
import net.minecraft.class_1937;

public final class DynamicTimeAPI {

    /**
     * Each segment cap is half of this total, so two capped segments can never exceed it.
     */
    private static final int MAX_CYCLE_LENGTH = 96000;
    private static final int MAX_SEGMENT_LENGTH = 48000;

    /**
     * Splits the length in half and gives the odd tick to night. For example, 25001 yields day
     * 12500 and night 12501, while 200000 is first capped to 96000 and yields 48000 each.
     */
    public static void setCycleLength(class_1936 level, int length) {
        length = Math.min(length, MAX_CYCLE_LENGTH);
        int half = length / 2;

        WorldTimeVariables vars = ObliviousVariables.getWorldVars(level, WorldTimeVariables.class);
        vars.dayLength = half;
        vars.nightLength = length - half;
        vars.cycleLength = length;
        ObliviousVariables.sync(WorldTimeVariables.class, level);
    }

    /**
     * Only the night changes here; the stored day length is kept and the cycle is recomputed from
     * both.
     */
    public static void setNightLength(class_1936 level, int length) {
        length = Math.min(length, MAX_SEGMENT_LENGTH);
        WorldTimeVariables vars = ObliviousVariables.getWorldVars(level, WorldTimeVariables.class);
        vars.nightLength = length;
        vars.cycleLength = Math.min(vars.dayLength + vars.nightLength, MAX_CYCLE_LENGTH);
        ObliviousVariables.sync(WorldTimeVariables.class, level);
    }

    public static void setDayLength(class_1936 level, int length) {
        length = Math.min(length, MAX_SEGMENT_LENGTH);
        WorldTimeVariables vars = ObliviousVariables.getWorldVars(level, WorldTimeVariables.class);
        vars.dayLength = length;
        vars.cycleLength = Math.min(vars.dayLength + vars.nightLength, MAX_CYCLE_LENGTH);
        ObliviousVariables.sync(WorldTimeVariables.class, level);
    }

    public static int getCycleLength(class_1936 level) {
        // Clamping on read also bounds values that were written into the variables object without
        // going through the setters.
        return Math.min(ObliviousVariables.getWorldVars(level, WorldTimeVariables.class).cycleLength, MAX_CYCLE_LENGTH);
    }

    public static int getNightLength(class_1936 level) {
        return Math.min(ObliviousVariables.getWorldVars(level, WorldTimeVariables.class).nightLength, MAX_SEGMENT_LENGTH);
    }

    public static int getDayLength(class_1936 level) {
        return Math.min(ObliviousVariables.getWorldVars(level, WorldTimeVariables.class).dayLength, MAX_SEGMENT_LENGTH);
    }

    public static boolean isCustomCycle(class_1936 level) {
        WorldTimeVariables vars = ObliviousVariables.getWorldVars(level, WorldTimeVariables.class);
        // These are the same defaults WorldTimeVariables starts with, so a fresh world does not
        // count as custom.
        return vars.cycleLength != 24000 || vars.dayLength != 12000 || vars.nightLength != 12000;
    }

    public static float getSkyAnimationTime(class_1937 world, float partialTick) {
        if (!isCustomCycle(world)) {
            return world.method_30274(partialTick);
        }

        WorldTimeVariables vars = ObliviousVariables.getWorldVars(world, WorldTimeVariables.class);
        // Each length is forced to at least 1 so the modulo and divisions below never divide by
        // zero.
        int cycle = Math.max(1, vars.cycleLength);
        int dayLen = Math.max(1, vars.dayLength);
        int nightLen = Math.max(1, vars.nightLength);

        long dayTime = world.method_8532();
        // Wraps the day time into the cycle before adding the partial tick, so a large day time
        // keeps its float precision and the sky still moves smoothly between ticks.
        float currentTime = (dayTime % cycle + partialTick) % cycle;
        float mappedTime;

        // Map the custom day/night segments onto the vanilla 12000/12000 tick layout
        if (currentTime < dayLen) {
            float dayProgress = currentTime / dayLen;
            mappedTime = dayProgress * 12000f;          
        } else {
            // For example, with day 24000 and night 12000, a currentTime of 30000 gives
            // nightProgress 0.5 and mappedTime 18000.
            float nightProgress = (currentTime - dayLen) / nightLen;
            mappedTime = 12000f + (nightProgress * 12000f); 
        }

        // The quarter shift makes mappedTime 6000 map to phase 0 and 18000 map to phase 0.5.
        // Java's % keeps the sign of a negative value, hence the correction below.
        double phase = (mappedTime / 24000.0f - 0.25) % 1.0;
        if (phase < 0.0) phase += 1.0;
        
        double eased = 0.5 - Math.cos(phase * Math.PI) / 2.0;
        // Blends the linear phase with the cosine curve at 2:1. Phase 0.5 gives eased 0.5 and a
        // result of (1.0 + 0.5) / 3 = 0.5.
        return (float) ((phase * 2.0 + eased) / 3.0);
    }

    public static long getDayTime(class_1937 world) {
        // A null world yields 0 rather than throwing.
        if (world == null) return 0;
        return world.method_8532() % Math.max(1, getCycleLength(world));
    }
}
