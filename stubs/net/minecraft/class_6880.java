// Stand-in for Minecraft's Holder (intermediary class_6880): a reference to a value.
package net.minecraft;

@FunctionalInterface
public interface class_6880<T> {
    T comp_349();

    static <T> class_6880<T> method_40223(T value) {
        return () -> value;
    }
}
