// Stand-in for Minecraft's FogShape (intermediary class_6854): a sphere or a cylinder of fog.
package net.minecraft;

public enum class_6854 {
    field_36350,
    field_36351
}
