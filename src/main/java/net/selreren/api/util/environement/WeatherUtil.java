package net.selreren.api.util.environement;

import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_4063;
import net.minecraft.class_7172;

public final class WeatherUtil
{
    /**
     * Shared by disableClouds and restoreClouds. It stays set after a restore, so repeated
     * restores reapply the same value.
     */
    private static class_4063 previous;

    public static void setClear(class_3218 level, int durationTicks)
    {
        level.method_27910(durationTicks, 0, false, false);
    }

    public static void setRain(class_3218 level, int durationTicks)
    {
        level.method_27910(0, durationTicks, true, false);
    }

    public static void setThunder(class_3218 level, int durationTicks)
    {
        level.method_27910(0, durationTicks, true, true);
    }

    public static void disableClouds()
    {
        class_310 mc = class_310.method_1551();
        class_7172<class_4063> opt = mc.field_1690.method_42528();
        class_4063 current = opt.method_41753();
        // Saving only when the option isn't already OFF keeps a second call from
        // overwriting the stored value.
        if (current != class_4063.field_18162) {
            previous = current;
            opt.method_41748(class_4063.field_18162);
        }
    }

    public static void restoreClouds()
    {
        class_310 mc = class_310.method_1551();
        class_7172<class_4063> opt = mc.field_1690.method_42528();
        // Falls back to FANCY when disableClouds never stored a value.
        opt.method_41748(previous != null ? previous : class_4063.field_18164);
    }
}
