/*
 * Posts a HudOverlayRenderEvent tagged DEBUG after class_340's render finishes and passes on the
 * same guiGraphics, so listener drawing follows the vanilla overlay. An early return from render
 * posts nothing.
 */
package net.selreren.api.fabric.mixin.client.hud;

import net.selreren.api.client.HudElement;
import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.client.render.gui.HudOverlayRenderEvent;
import net.minecraft.class_332;
import net.minecraft.class_340;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into DebugScreenOverlay for HUD events.
 */
@Mixin(class_340.class)
public abstract class DebugOverlayMixin {

    /**
     * Inject after debug overlay is rendered.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void onRenderDebug(class_332 guiGraphics, CallbackInfo ci) {
        // The hook never cancels, so the vanilla overlay is drawn whether or not listeners act.
        EventDispatcher.post(new HudOverlayRenderEvent(
            guiGraphics, HudElement.DEBUG
        ));
    }
}
