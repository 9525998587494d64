/*
 * Adds no state of its own and just forwards the server to ServerLifecycleEvents.
 */
package net.selreren.api.multiplatform.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerAboutToStartEvents extends ServerLifecycleEvents {
	public ServerAboutToStartEvents(MinecraftServer server) {
		super(server);
	}
}
