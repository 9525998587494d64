/*
 * Posts a HudOverlayRenderEvent tagged CHAT after class_408's render finishes and gives listeners
 * the same guiGraphics. Anything they draw is issued after the vanilla chat screen, and an early
 * return from render posts nothing.
 */
package net.selreren.api.fabric.mixin.client.hud;

import net.selreren.api.client.HudElement;
import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.client.render.gui.HudOverlayRenderEvent;
import net.minecraft.class_332;
import net.minecraft.class_408;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into ChatScreen for HUD events.
 */
@Mixin(class_408.class)
public abstract class ChatScreenMixin {

    /**
     * Inject after chat is rendered.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void onRenderChat(class_332 guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // mouseX, mouseY and partialTick are not passed on, so the event carries only guiGraphics
        // and CHAT.
        EventDispatcher.post(new HudOverlayRenderEvent(
            guiGraphics, HudElement.CHAT
        ));
    }
}
