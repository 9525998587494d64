/*
 * Posts a HudOverlayRenderEvent tagged PLAYER_LIST after class_355's render finishes and passes on
 * the same guiGraphics, so listener drawing follows the vanilla list. An early return from render
 * posts nothing.
 */
package net.selreren.api.fabric.mixin.client.hud;

import net.selreren.api.client.HudElement;
import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.client.render.gui.HudOverlayRenderEvent;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_332;
import net.minecraft.class_355;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into PlayerTabOverlay for HUD events.
 */
@Mixin(class_355.class)
public abstract class PlayerTabOverlayMixin {

    /**
     * Inject after player list is rendered.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void onRenderPlayerList(class_332 guiGraphics, int width, 
                                    class_269 scoreboard, class_266 objective, CallbackInfo ci) {
        // width, scoreboard and objective are not passed on, so the event holds only guiGraphics
        // and the tag. The hook never cancels the vanilla render.
        EventDispatcher.post(new HudOverlayRenderEvent(
            guiGraphics, HudElement.PLAYER_LIST
        ));
    }
}
