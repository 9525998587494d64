/*
 * Holds fixed string identifiers for dragon phases as static constants. The private constructor
 * keeps this final class from being instantiated, so the values are reached only statically.
 */
package net.selreren.api.util.boss;

/**
 * Phases pour les boss (EnderDragon vanilla).
 */
public final class EnderDragonPhases
{
    public static final String HOLDING_PATTERN      = "HoldingPattern";
    public static final String STRAFE_PLAYER        = "StrafePlayer";
    public static final String LANDING_APPROACH     = "LandingApproach";
    public static final String LANDING              = "Landing";
    public static final String TAKEOFF              = "Takeoff";
    public static final String SITTING_FLAMING      = "SittingFlaming";
    public static final String SITTING_SCANNING     = "SittingScanning";
    public static final String SITTING_ATTACKING    = "SittingAttacking";
    public static final String CHARGING_PLAYER      = "ChargingPlayer";
    public static final String DYING                = "Dying";
    /**
     * The value is "Hover", not "Hovering", so any code that compares strings must use the value
     * rather than the constant's name.
     */
    public static final String HOVERING             = "Hover";

    private EnderDragonPhases() {}
}
