// Stand-in for Minecraft's DataFixTypes (intermediary class_4284): the kind of data a saved file holds.
package net.minecraft;

public enum class_4284 {
    field_19212
}
