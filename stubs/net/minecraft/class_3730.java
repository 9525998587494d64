// Stand-in for Minecraft's EntitySpawnReason (intermediary class_3730): why a mob was spawned.
package net.minecraft;

public enum class_3730 {
    field_16459,
    field_16462
}
