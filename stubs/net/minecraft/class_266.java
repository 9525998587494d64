// Stand-in for Minecraft's Objective (intermediary class_266): a scoreboard objective.
package net.minecraft;

public class class_266 {
}
