package net.selreren.api.util.math;

public class AngleUtils {

    /**
     * Wrap une valeur entre 0 et 360.
     */
    public static double wrap360(double angle) {
        // Java's % keeps the dividend's sign, so -90 % 360 is -90; adding 360 gives 270.
        angle %= 360.0;
        return angle < 0 ? angle + 360.0 : angle;
    }

    /**
     * Wrap une valeur entre -180 et 180.
     */
    public static double wrap180(double angle) {
        angle = wrap360(angle);
        // 180 maps to -180, so results fall in [-180, 180).
        return angle >= 180.0 ? angle - 360.0 : angle;
    }

    /**
     * Retourne la différence minimale entre deux angles (en degrés).
     */
    public static double angleDifference(double a, double b) {
        // Result is always in [0, 180].
        return Math.abs(wrap180(a - b));
    }

    /**
     * Interpolation linéaire entre deux angles en tenant compte du cycle 360°.
     */
    public static double lerpAngle(double start, double end, double t) {
        // Takes the short way round: from 350 to 10 diff is 20, not -340; t = 0.5 gives 360,
        // wrapped to 0.
        double diff = wrap180(end - start);
        return wrap360(start + diff * t);
    }
}
