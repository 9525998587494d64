// Stand-in for Minecraft's ParticleType (intermediary class_2396): a kind of particle.
package net.minecraft;

public abstract class class_2396<T extends class_2394> {
    private final boolean overrideLimiter;

    protected class_2396(boolean overrideLimiter) {
        this.overrideLimiter = overrideLimiter;
    }
}
