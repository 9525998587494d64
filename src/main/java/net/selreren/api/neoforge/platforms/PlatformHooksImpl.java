/*
 * NeoForge implementations of the shared platform hooks: mod-bus events are forwarded to a generic
 * consumer, the physical distribution decides client status, and the loader's mod list answers
 * loaded-mod queries.
 */
package net.selreren.api.neoforge.platforms;

import java.util.function.Consumer;

import net.selreren.api.multiplatform.platform.PlatformHooks;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.loading.FMLEnvironment;

public class PlatformHooksImpl implements PlatformHooks {
  @Override
  public void registerModEventHandler(Consumer<Object> listener) {
    // Uses the bus of whichever mod container is currently active, so this must run during that
    // mod's loading.
    IEventBus modBus = ModLoadingContext.get().getActiveContainer().getEventBus();
    modBus.addListener(event -> listener.accept(event));
  }

  @Override
  public boolean isClientEnvironment() {
    // Any distribution other than a dedicated server counts as client.
    return !FMLEnvironment.dist.isDedicatedServer();
  }

  @Override
  public boolean isModLoaded(String modId) {
    return ModList.get().isLoaded(modId);
  }
}
