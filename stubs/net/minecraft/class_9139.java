// Stand-in for Minecraft's StreamCodec (intermediary class_9139): encodes and decodes a value to and from a buffer.
package net.minecraft;

public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);
}
