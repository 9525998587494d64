package net.selreren.api.fabric.platform;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.selreren.api.multiplatform.platform.PlatformHooks;

/**
 * Fabric implementation of the platform hooks, answered by Fabric Loader.
 */
public class PlatformHooksImpl implements PlatformHooks {
    @Override
    public void registerModEventHandler(Consumer<Object> handler) {
        // Fabric has no mod event bus, so there is nothing to register on.
    }

    /**
     * This is the physical side: it stays true on a client even while that client hosts its own
     * integrated server.
     */
    @Override
    public boolean isClientEnvironment() {
        return FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT;
    }

    /**
     * Answered by Fabric Loader at call time; nothing is cached here.
     */
    @Override
    public boolean isModLoaded(String modid) {
        return FabricLoader.getInstance().isModLoaded(modid);
    }
}
