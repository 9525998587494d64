// Stand-in for Minecraft's LevelAccessor (intermediary class_1936): a level that blocks can be written to.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1936 extends class_1922 {
    /** Sets a block; flag 1 notifies the neighbours. */
    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    MinecraftServer method_8503();

    class_1267 method_8407();
}
