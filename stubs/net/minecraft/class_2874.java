// Stand-in for Minecraft's DimensionType (intermediary class_2874): a dimension's fixed time, if any, and its sky angle for a time of day.
package net.minecraft;

import java.util.OptionalLong;

public final class class_2874 {
    private final OptionalLong fixedTime;

    public class_2874(OptionalLong fixedTime) {
        this.fixedTime = fixedTime;
    }

    /** The overworld has no fixed time; the nether is held at 18000 and the end at 6000. */
    public static class_2874 of(class_5321<class_1937> dimension) {
        if (dimension.equals(class_1937.field_25180)) return new class_2874(OptionalLong.of(18000L));
        if (dimension.equals(class_1937.field_25181)) return new class_2874(OptionalLong.of(6000L));
        return new class_2874(OptionalLong.empty());
    }

    public boolean method_29960() {
        return fixedTime.isPresent();
    }

    /** Sky angle: 0 at noon (6000), 0.25 at sunset, 0.5 at midnight, 0.75 at sunrise. */
    public float method_28528(long dayTime) {
        double phase = (double) fixedTime.orElse(dayTime) / 24000.0 - 0.25;
        phase -= Math.floor(phase);
        double eased = 0.5 - Math.cos(phase * Math.PI) / 2.0;
        return (float) ((phase * 2.0 + eased) / 3.0);
    }
}
