// Stand-in for Minecraft's BlockBehaviour (intermediary class_4970): what a block does when a neighbour changes and on a random tick (nothing, by default).
package net.minecraft;

public abstract class class_4970 {
    protected void method_9612(class_2680 state, class_1937 level, class_2338 pos, class_2248 neighborBlock, class_2338 neighborPos, boolean movedByPiston) {
    }

    protected void method_9514(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
    }
}
