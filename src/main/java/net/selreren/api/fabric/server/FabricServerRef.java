/*
 * Keeps one static server reference: get returns whatever set stored last, or null before any set
 * call.
 */
package net.selreren.api.fabric.server;

import net.minecraft.server.MinecraftServer;

public class FabricServerRef {
    private static MinecraftServer server;
    public static void set(MinecraftServer srv) {
        server = srv;
    }

    public static MinecraftServer get() {
        return server;
    }
}
