// Stand-in for Minecraft's FogParameters (intermediary class_9958): fog start and end, shape and colour.
package net.minecraft;

public record class_9958(float start, float end, class_6854 shape, float red, float green, float blue, float alpha) { }
