/*
 * Enum of four scope constants that carry no behavior of their own.
 */
package net.selreren.api.multiplatform.variables;

public enum VarScope {
	MAP,
	WORLD,
	PLAYER_LIFETIME,
	PLAYER_SESSION
}
