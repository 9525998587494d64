package net.selreren.api.neoforge;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.gltf.RegisterClientReloadListenersEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.Unit;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Subscribed on the client side only, so the Minecraft client classes used below are never touched
 * on a dedicated server.
 */
@EventBusSubscriber(modid = "oblivious_core", value = Dist.CLIENT)
public class ObliviousCoreNeoForgeClient {

    /**
     * Called when the client setup phase is triggered by NeoForge.
     * <p>
     * This method ensures the event is dispatched through the API's common
     * <code>EventDispatcher</code>, which then fires the
     * <code>RegisterClientReloadListenersEvents</code> event
     * to allow mods to register their own client-side reload listeners.
     *
     * @param event The NeoForge client setup event
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Enqueued so it runs on the main thread after parallel setup
        event.enqueueWork(() -> {
            // Initiates the dispatching of the common reload listener registration event
            EventDispatcher.post(new RegisterClientReloadListenersEvents((listener) -> {
                // Looked up each time a listener is registered rather than captured once, because
                // the event hands out this callback and it may be invoked after setup.
                ResourceManager rm = Minecraft.getInstance().getResourceManager();

                // Check if the resource manager supports reloading (it should)
                if (rm instanceof ReloadableResourceManager reloadableRM) {
                    // Register the listener supplied by the event
                    reloadableRM.registerReloadListener(listener);
                }
            }));
        });
    }

    /**
     * A minimal example implementation of a client-side reload listener.
     * <p>
     * This listener will be triggered during resource pack reloads and can be
     * expanded upon to load assets like shaders, textures, models, etc.
     */
    static class MyReloadListener implements PreparableReloadListener {

        /**
         * Not referenced anywhere in this file; it only shows the barrier-then-game-executor
         * pattern a listener must follow.
         */
        @Override
        public CompletableFuture<Void> reload(
                PreparableReloadListener.PreparationBarrier preparationBarrier,
                ResourceManager resourceManager,
                Executor background,
                Executor gameExecutor) {

            // Waits at the barrier, then runs the logic on the game executor
            return preparationBarrier
                    .wait(Unit.INSTANCE)
                    .thenRunAsync(() -> {
                        // This is where you would reload or process resources
                        System.out.println("Reload listener déclenché !");
                    }, gameExecutor);
        }
    }
}
