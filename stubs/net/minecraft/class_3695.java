// Stand-in for Minecraft's ProfilerFiller (intermediary class_3695): named sections of profiled work; the stand-in records nothing.
package net.minecraft;

public interface class_3695 {
    class_3695 INACTIVE = new class_3695() { };

    default void method_15396(String section) {
    }

    default void method_15407() {
    }
}
