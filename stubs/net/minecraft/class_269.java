// Stand-in for Minecraft's Scoreboard (intermediary class_269): the scoreboard; the stand-in keeps no scores.
package net.minecraft;

public class class_269 {
}
