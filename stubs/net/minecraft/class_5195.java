// Stand-in for Minecraft's Music (intermediary class_5195): a piece of background music.
package net.minecraft;

/**
 * Only the sound; Minecraft's also holds delays and whether it replaces current music.
 */
public record class_5195(class_6880<class_3414> event) { }
