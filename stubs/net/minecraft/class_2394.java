// Stand-in for Minecraft's ParticleOptions (intermediary class_2394): the options of a particle, starting with its type.
package net.minecraft;

public interface class_2394 {
    class_2396<?> method_10295();
}
