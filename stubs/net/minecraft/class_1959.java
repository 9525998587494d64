// Stand-in for Minecraft's Biome (intermediary class_1959): a biome's music and ambient sound.
package net.minecraft;

import java.util.Optional;

public class class_1959 {
    /** The only biome of the stand-in world: it has neither music nor an ambient loop. */
    public static final class_1959 PLAINS = new class_1959(Optional.empty(), Optional.empty());

    private final Optional<class_5195> music;
    private final Optional<class_6880<class_3414>> ambientLoop;

    public class_1959(Optional<class_5195> music, Optional<class_6880<class_3414>> ambientLoop) {
        this.music = music;
        this.ambientLoop = ambientLoop;
    }

    public Optional<class_5195> method_27343() {
        return music;
    }

    public Optional<class_6880<class_3414>> method_24935() {
        return ambientLoop;
    }
}
