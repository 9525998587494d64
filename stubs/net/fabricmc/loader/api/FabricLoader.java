// Stand-in for Fabric Loader's FabricLoader (net.fabricmc.loader.api): access to the loaded mods, the environment and the game directory.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Collection;
import java.util.Optional;

import host.boot.HostFabricLoader;
import net.fabricmc.api.EnvType;

public interface FabricLoader {
    static FabricLoader getInstance() {
        FabricLoader loader = HostFabricLoader.instance();
        if (loader == null) throw new IllegalStateException("Fabric Loader has not loaded the mods yet");
        return loader;
    }

    Collection<ModContainer> getAllMods();

    Optional<ModContainer> getModContainer(String id);

    boolean isModLoaded(String id);

    EnvType getEnvironmentType();

    Path getGameDir();
}
