// Stand-in for Minecraft's CloudStatus (intermediary class_4063): clouds off, fast or fancy.
package net.minecraft;

public enum class_4063 {
    field_18162,
    field_18163,
    field_18164
}
