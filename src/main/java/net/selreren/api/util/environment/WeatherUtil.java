package net.selreren.api.util.environment;

import net.minecraft.client.CloudStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.server.level.ServerLevel;

/**
 * Client and server-side utility for modifying weather.
 */
public final class WeatherUtil {
    /**
     * Cloud status seen before the last disableClouds call that changed it; null until then, and
     * never cleared by restoreClouds.
     */
    private static CloudStatus previous;

    /** Clear.*/
    public static void setClear(ServerLevel level, int durationTicks) {
        // Clear duration first, rain duration zero, both rain and thunder flags off.
        level.m_8606_(durationTicks, 0, false, false);
    }

    /** Rain.*/
    public static void setRain(ServerLevel level, int durationTicks) {
        // Clear duration zero so the rain duration applies; thunder stays off.
        level.m_8606_(0, durationTicks, true, false);
    }

    /** Rain + thunder.*/
    public static void setThunder(ServerLevel level, int durationTicks) {
        level.m_8606_(0, durationTicks, true, true);
    }

    /** Disable clouds if not already off.*/
    public static void disableClouds() {
        Minecraft mc = Minecraft.m_91087_();
        OptionInstance<CloudStatus> opt = mc.f_91066_.m_232050_();

        CloudStatus current = opt.m_231551_();
        // Skipping when already OFF keeps a second call from saving OFF as the status to restore.
        if (current != CloudStatus.OFF) {
            previous = current;
            opt.m_231514_(CloudStatus.OFF);
        }
    }

    /** Restore clouds to the saved status, or fancy if none was saved.*/
    public static void restoreClouds() {
        Minecraft mc = Minecraft.m_91087_();
        OptionInstance<CloudStatus> opt = mc.f_91066_.m_232050_();
        // With nothing saved, restoring falls back to FANCY rather than the player's earlier
        // setting.
        opt.m_231514_(previous != null ? previous : CloudStatus.FANCY);
    }
}
