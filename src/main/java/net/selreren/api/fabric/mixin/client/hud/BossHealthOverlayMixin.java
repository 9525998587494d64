/*
 * Posts a HudOverlayRenderEvent tagged BOSSBAR after class_337's render and passes on the same
 * guiGraphics. At TAIL, anything listeners draw is issued after the vanilla bars, and a render
 * call that returns before its final return skips the event.
 */
package net.selreren.api.fabric.mixin.client.hud;

import net.selreren.api.client.HudElement;
import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.client.render.gui.HudOverlayRenderEvent;
import net.minecraft.class_332;
import net.minecraft.class_337;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into BossHealthOverlay for HUD events.
 */
@Mixin(class_337.class)
public abstract class BossHealthOverlayMixin {

    /**
     * Inject after bossbar is rendered.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void onRenderBossBar(class_332 guiGraphics, CallbackInfo ci) {
        // The hook only observes and never cancels the render.
        EventDispatcher.post(new HudOverlayRenderEvent(
            guiGraphics, HudElement.BOSSBAR
        ));
    }
}
