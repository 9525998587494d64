/*
 * A tick event base records whether it fires at the START or END phase, and four nested subclasses
 * each pair that phase with one object: a MinecraftServer, class_1937, class_1657 or class_310.
 * Each subclass passes the phase up through super and keeps its object in a private final field
 * with a getter.
 */
package net.selreren.api.multiplatform.event.ticks;

import net.selreren.api.multiplatform.event.ObliviousEvent;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.server.MinecraftServer;

public class TickingEvents extends ObliviousEvent {
	public enum Phase {
		START,
		END
	}
	/**
	 * Public and final, so listeners can read it directly as well as through getPhase, and it
	 * cannot change after construction.
	 */
	public final Phase phase;
	public TickingEvents(Phase phase) {
		this.phase = phase;
	}

	public Phase getPhase() {
		return phase;
	}

	public static class ServerTick extends TickingEvents {
		private final MinecraftServer server;
		public ServerTick(MinecraftServer server, Phase phase) {
			super(phase);
			this.server = server;
		}
		public MinecraftServer getServer() {
			return server;
		}
	}
	/**
	 * Carries the level being ticked.
	 */
	public static class LevelTick extends TickingEvents {
		private final class_1937 level;

		public LevelTick(class_1937 level, Phase phase) {
			super(phase);
			this.level = level;
		}
		public class_1937 getLevel() {
			return level;
		}
	}
	/**
	 * Carries the player being ticked.
	 */
	public static class PlayerTick extends TickingEvents {
		private final class_1657 player;
		public PlayerTick(class_1657 player, Phase phase) {
			super(phase);
			this.player = player;
		}
		public class_1657 getPlayer() {
			return player;
		}
	}
	/**
	 * Carries the client instance.
	 */
	public static class ClientTick extends TickingEvents {
		private final class_310 client;
		public ClientTick(class_310 client, Phase phase) {
			super(phase);
			this.client = client;
		}
		public class_310 getClient() {
			return client;
		}
	}
}
