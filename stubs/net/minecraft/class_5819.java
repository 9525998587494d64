// Stand-in for Minecraft's RandomSource (intermediary class_5819): a source of random numbers.
package net.minecraft;

import java.util.Random;

public interface class_5819 {
    int method_43048(int bound);

    static class_5819 method_43049(long seed) {
        Random random = new Random(seed);
        return random::nextInt;
    }
}
