package net.selreren.api.multiplatform.event.client.render.gui;

import net.selreren.api.client.HudElement;
import net.selreren.api.multiplatform.event.ObliviousEvent;
import net.minecraft.class_332;

/**
 * Posted after a HUD element has been rendered.
 */
public class HudOverlayRenderEvent extends ObliviousEvent {
    public final class_332 guiGraphics;
    public final HudElement element;

    /**
     * Listeners on this class get it for every element, so they filter on element. The fields and
     * the getters return the same references.
     */
    public HudOverlayRenderEvent(class_332 guiGraphics, HudElement element) {
        super();
        this.guiGraphics = guiGraphics;
        this.element = element;
    }

    public class_332 getGuiGraphics() {
        return this.guiGraphics;
    }

    public HudElement getElement() {
        return this.element;
    }
}
