// Stand-in for Minecraft's DragonPhaseInstance (intermediary class_1521): the dragon's behaviour in a phase, known by its phase.
package net.minecraft;

public interface class_1521 {
    class_1527<?> method_6849();
}
