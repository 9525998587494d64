/*
 * Interface a platform implements for handler registration, client-environment checks and
 * mod-loaded queries.
 */
package net.selreren.api.multiplatform.platform;

import java.util.function.Consumer;

public interface PlatformHooks {
	void registerModEventHandler(Consumer<Object> handler);
	boolean isClientEnvironment();
	boolean isModLoaded(String modid);
}
