/*
 * Abstract ObliviousEvent base that keeps the MinecraftServer given at construction in a final
 * field and returns it from getServer.
 */
package net.selreren.api.multiplatform.event.server;

import net.selreren.api.multiplatform.event.ObliviousEvent;
import net.minecraft.server.MinecraftServer;

public abstract class ServerLifecycleEvents extends ObliviousEvent {
	protected final MinecraftServer server;
	public ServerLifecycleEvents(MinecraftServer server) {
		this.server = server;
	}
	public MinecraftServer getServer() {
		return server;
	}
}
