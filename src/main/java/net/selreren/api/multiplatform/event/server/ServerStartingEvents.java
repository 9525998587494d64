/*
 * Stateless subclass that passes its server straight to ServerLifecycleEvents.
 */
package net.selreren.api.multiplatform.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStartingEvents extends ServerLifecycleEvents {
	public ServerStartingEvents(MinecraftServer server) {
		super(server);
	}
}
