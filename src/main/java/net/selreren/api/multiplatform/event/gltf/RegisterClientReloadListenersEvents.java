package net.selreren.api.multiplatform.event.gltf;

import java.util.function.Consumer;

import net.selreren.api.multiplatform.event.ObliviousEvent;
import net.minecraft.class_3302;

/**
 * Lets subscribers add client reload listeners; each one is handed to the platform callback.
 */
public class RegisterClientReloadListenersEvents extends ObliviousEvent {
    private final Consumer<class_3302> registrar;

    public RegisterClientReloadListenersEvents(Consumer<class_3302> registrar) {
        super();
        this.registrar = registrar;
    }

    /**
     * Passes each listener straight on and keeps nothing, so registering one twice hands it over
     * twice.
     */
    public void registerReloadListener(class_3302 reloadListener) {
        this.registrar.accept(reloadListener);
    }
}
