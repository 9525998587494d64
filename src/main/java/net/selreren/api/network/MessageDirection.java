package net.selreren.api.network;

/**
 * Which side may receive a message; BOTH is the default for auto-registered packets.
 */
public enum MessageDirection {
	CLIENTBOUND,  // Server → Client
	SERVERBOUND,  // Client → Server
	BOTH          // Works in both directions
}
