/*
 * Posts a LoggedIn event once the client's handleLogin has finished, carrying the field_1687 value
 * of the class_310 instance. With the hook at TAIL, the vanilla login handling has already run, so
 * the value is read after it.
 */
package net.selreren.api.fabric.mixin.client;

import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.level.ClientPlayerConnexionEvent;
import net.minecraft.class_2678;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into ClientPacketListener for login events.
 */
@Mixin(class_634.class)
public class ClientPacketListenerMixin {

    /**
     * Inject after the client handles the login packet.
     */
    @Inject(method = "handleLogin", at = @At("TAIL"))
    private void onLogin(class_2678 packet, CallbackInfo ci) {
        class_310 minecraft = class_310.method_1551();
        // When field_1687 is still null, no event is posted, so listeners never get a null value.
        if (minecraft.field_1687 != null) {
            EventDispatcher.post(new ClientPlayerConnexionEvent.LoggedIn(minecraft.field_1687));
        }
    }
}
