// Stand-in for Minecraft's HolderLookup (intermediary class_7225): lookups of registry entries.
package net.minecraft;

public interface class_7225 {
    interface class_7874 { }
}
