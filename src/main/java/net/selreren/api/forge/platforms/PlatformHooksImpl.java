/*
 * Forge implementations of the shared platform hooks: adding mod-bus listeners, detecting a client
 * environment and checking whether a mod is loaded.
 */
package net.selreren.api.forge.platforms;

import java.util.function.Consumer;

import net.selreren.api.multiplatform.platform.PlatformHooks;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class PlatformHooksImpl implements PlatformHooks {

    @Override
    public void registerModEventHandler(Consumer<Object> listener) {
        // Adds the consumer as a listener on the current mod's event bus.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(listener::accept);
    }

    @Override
    public boolean isClientEnvironment() {
        // True for any non-dedicated-server dist, so a client running an integrated server also
        // counts as client.
        return !FMLEnvironment.dist.isDedicatedServer();
    }

    @Override
    public boolean isModLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }

}
