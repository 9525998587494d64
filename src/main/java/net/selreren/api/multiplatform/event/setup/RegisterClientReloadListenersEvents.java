/*
 * Event object wrapping a reloadable resource manager. Subscribers call registerReloadListener to
 * hand each listener straight to that manager.
 */
package net.selreren.api.multiplatform.event.setup;

import net.selreren.api.multiplatform.event.ObliviousEvent;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ReloadableResourceManager;

public class RegisterClientReloadListenersEvents extends ObliviousEvent {

    /**
     * Set once in the constructor and never replaced, so every registration made through this
     * event goes to the same manager.
     */
    private final ReloadableResourceManager resourceManager;

    public RegisterClientReloadListenersEvents(ReloadableResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    public void registerReloadListener(PreparableReloadListener reloadListener) {
        resourceManager.m_7217_(reloadListener);
    }
}
