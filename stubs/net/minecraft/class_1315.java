// Stand-in for Minecraft's SpawnGroupData (intermediary class_1315): data shared by a group of mobs spawned together.
package net.minecraft;

public interface class_1315 {
}
