// Stand-in for Minecraft's DifficultyInstance (intermediary class_1266): the difficulty at a place.
package net.minecraft;

public class class_1266 {
    private final class_1267 difficulty;

    /**
     * Only the difficulty is kept here; Minecraft's also weighs the time and the moon.
     */
    public class_1266(class_1267 difficulty) {
        this.difficulty = difficulty;
    }
}
