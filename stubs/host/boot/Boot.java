// Host stand-in (not part of Fabric or Minecraft): starts the game the way Fabric Loader does. It
// reads every mod on the class path, sets up Mixin with their mixin configs (client lists only on a
// client), builds the game's class loader and calls the `main` entrypoints, then on a client the
// `client` ones.
package host.boot;

import java.lang.reflect.Method;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Boot {
    private static ClassLoader gameLoader;

    private Boot() { }

    /** Boots once per JVM and returns the game's class loader; later calls return the same loader. */
    public static synchronized ClassLoader boot(EnvType env, Path gameDir) throws ReflectiveOperationException {
        if (gameLoader != null) {
            Thread.currentThread().setContextClassLoader(gameLoader);
            return gameLoader;
        }
        ClassLoader parent = Boot.class.getClassLoader();
        HostFabricLoader loader = HostFabricLoader.load(parent, env, gameDir);

        HostMixinService.sideName = env == EnvType.CLIENT ? "CLIENT" : "SERVER";
        MixinBootstrap.init();
        for (String config : loader.getMixinConfigs()) {
            Mixins.addConfiguration(config);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        TransformingClassLoader game = new TransformingClassLoader(parent, HostMixinService.transformerFactory.createTransformer());
        HostMixinService.gameLoader = game;
        gameLoader = game;
        Thread.currentThread().setContextClassLoader(game);

        for (String name : loader.getEntrypointClassNames("main")) {
            ((ModInitializer) Class.forName(name, true, game).getDeclaredConstructor().newInstance()).onInitialize();
        }
        // This stub never runs "preLaunch" entrypoints, and a dedicated server gets no "server"
        // ones; Fabric Loader runs both.
        if (env == EnvType.CLIENT) {
            for (String name : loader.getEntrypointClassNames("client")) {
                ((ClientModInitializer) Class.forName(name, true, game).getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        }
        return game;
    }
}
