/*
 * Fabric's client entry point posts two events in turn. The first carries a callback: each reload
 * listener a handler passes to it is wrapped with a generated id and registered with Fabric's
 * resource manager helper for resource type class_3264.field_14188. ClientSetupEvent is posted
 * next. The wrapper only supplies the id and hands every reload straight to the wrapped listener.
 */
package net.selreren.api.fabric.client;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.client.ClientSetupEvent;
import net.selreren.api.multiplatform.event.gltf.RegisterClientReloadListenersEvents;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_3302;

import org.jetbrains.annotations.NotNull;

public class ObliviousCoreFabricClient implements ClientModInitializer {
    /** Counts the wrapped listeners, so that each gets an id of its own. */
    private static int wrapped;

    @Override
    public void onInitializeClient() {
        // Reload-listener registration is posted before ClientSetupEvent.
        EventDispatcher.post(new RegisterClientReloadListenersEvents(
                listener -> ResourceManagerHelper.get(class_3264.field_14188)
                        .registerReloadListener(wrap(listener))));

        EventDispatcher.post(new ClientSetupEvent());
    }

    /**
     * registerReloadListener takes an IdentifiableResourceReloadListener, so each plain class_3302
     * is adapted here. The counter is read and then incremented, so the first listener gets
     * obliviouscore:reload_listener_0 and the second gets reload_listener_1.
     */
    private static IdentifiableResourceReloadListener wrap(class_3302 listener) {
        // The id numbers the listener in registration order, so no two listeners share one.
        class_2960 id = class_2960.method_60655("obliviouscore", "reload_listener_" + wrapped++);
        return new IdentifiableResourceReloadListener() {
            @NotNull
            @Override
            public class_2960 getFabricId() {
                return id;
            }

            @NotNull
            @Override
            public CompletableFuture<Void> method_25931(class_3302.class_4045 barrier,
                                                        class_3300 resourceManager,
                                                        Executor backgroundExecutor,
                                                        Executor gameExecutor) {
                // The barrier, resource manager and both executors pass through unchanged, so the
                // wrapped listener's future is what Fabric waits on.
                return listener.method_25931(barrier, resourceManager, backgroundExecutor, gameExecutor);
            }
        };
    }
}
