/*
 * Passes the MinecraftServer unchanged to ServerLifecycleEvents and adds no state of its own.
 */
package net.selreren.api.multiplatform.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStopEvents extends ServerLifecycleEvents {
    public ServerStopEvents(MinecraftServer server) {
        super(server);
    }
}
