/*
 * Stateless subclass whose constructor only hands the server to ServerLifecycleEvents.
 */
package net.selreren.api.multiplatform.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStartedEvents extends ServerLifecycleEvents {
	public ServerStartedEvents(MinecraftServer server) {
		super(server);
	}
}
