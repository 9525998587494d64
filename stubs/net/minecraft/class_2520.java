// Stand-in for Minecraft's Tag (intermediary class_2520): a value that can be stored in an NBT compound.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public interface class_2520 {
    byte typeId();

    void write(DataOutput out) throws IOException;

    class_2520 copy();
}
