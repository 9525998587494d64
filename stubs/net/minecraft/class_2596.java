// Stand-in for Minecraft's Packet (intermediary class_2596): a packet, handled by the listener at the receiving end.
package net.minecraft;

@FunctionalInterface
public interface class_2596<T> {
    void method_11054(T listener);
}
