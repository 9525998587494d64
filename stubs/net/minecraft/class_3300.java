// Stand-in for Minecraft's ResourceManager (intermediary class_3300): the resources a reload reads; the stand-in has none.
package net.minecraft;

public interface class_3300 {
}
