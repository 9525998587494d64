// Stand-in for Minecraft's TeleportTransition (intermediary class_5454): where an entity is sent: a level and a position.
package net.minecraft;

public record class_5454(class_3218 comp_2820, double x, double y, double z) { }
