// Stand-in for Fabric Loader's FabricLoader (net.fabricmc.loader.api): access to the loaded mods, the environment and the game directory.
package net.fabricmc.loader.api;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Optional;

import net.fabricmc.api.EnvType;

public interface FabricLoader {
    static FabricLoader getInstance() {
        FabricLoader loader = loadedInstance();
        if (loader == null) {
            throw new IllegalStateException("No FabricLoader has been loaded yet (call HostFabricLoader.load first)");
        }
        return loader;
    }

    Collection<ModContainer> getAllMods();

    Optional<ModContainer> getModContainer(String id);

    boolean isModLoaded(String id);

    EnvType getEnvironmentType();

    Path getGameDir();

    private static FabricLoader loadedInstance() {
        try {
            Class<?> host = Class.forName("host.boot.HostFabricLoader", true, FabricLoader.class.getClassLoader());
            Field field = host.getDeclaredField("instance");
            field.setAccessible(true);
            return (FabricLoader) field.get(null);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IllegalStateException("Cannot read the loaded HostFabricLoader", e);
        }
    }
}
