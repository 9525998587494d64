/*
 * Posts a LoggedOut event once the client's handleDisconnect has finished, carrying the field_1687
 * value of the class_310 instance. With the hook at TAIL, the vanilla handling runs first, and the
 * hook never cancels it.
 */
package net.selreren.api.fabric.mixin.client;

import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.level.ClientPlayerConnexionEvent;
import net.minecraft.class_2661;
import net.minecraft.class_310;
import net.minecraft.class_8673;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into ClientCommonPacketListenerImpl for disconnect events.
 */
@Mixin(class_8673.class)
public class ClientCommonPacketListenerImplMixin {

    /**
     * Inject when the client receives a disconnect packet.
     */
    @Inject(method = "handleDisconnect", at = @At("TAIL"))
    private void onDisconnect(class_2661 packet, CallbackInfo ci) {
        class_310 minecraft = class_310.method_1551();
        // When field_1687 is null, no event is posted, so listeners never receive a null value.
        if (minecraft.field_1687 != null) {
            EventDispatcher.post(new ClientPlayerConnexionEvent.LoggedOut(minecraft.field_1687));
        }
    }
}
