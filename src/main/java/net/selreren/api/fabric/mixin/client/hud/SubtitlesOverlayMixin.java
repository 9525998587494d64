/*
 * Posts a HudOverlayRenderEvent tagged SUBTITLES after class_359's render finishes and passes on
 * the same guiGraphics, so listener drawing follows the vanilla subtitles. An early return from
 * render posts nothing.
 */
package net.selreren.api.fabric.mixin.client.hud;

import net.selreren.api.client.HudElement;
import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.client.render.gui.HudOverlayRenderEvent;
import net.minecraft.class_332;
import net.minecraft.class_359;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into SubtitleOverlay for HUD events.
 */
@Mixin(class_359.class)
public abstract class SubtitlesOverlayMixin {

    /**
     * Inject after subtitle is rendered.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void onRenderSubtitles(class_332 guiGraphics, CallbackInfo ci) {
        // Only guiGraphics and the SUBTITLES tag are passed, and the hook never cancels the
        // render.
        EventDispatcher.post(new HudOverlayRenderEvent(
            guiGraphics, HudElement.SUBTITLES
        ));
    }
}
