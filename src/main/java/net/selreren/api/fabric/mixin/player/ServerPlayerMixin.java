package net.selreren.api.fabric.mixin.player;

import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.player.PlayerChangeDimensionEvent;
import net.selreren.api.multiplatform.event.player.PlayerOpenMenuEvent;
import net.selreren.api.multiplatform.event.player.PlayerRespawnEvent;
import net.minecraft.class_1703;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_5454;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for {@link class_3222} (the server player) to implement <b>player</b> events.
 * <p>
 * This mixin hooks into several player-related actions to trigger related events:
 * <ul>
 *     <li>Respawning after death (via {@link #onPlayerRespawn(class_3222, boolean, CallbackInfo)})</li>
 *     <li>Teleporting (via {@link #onTeleport(class_5454, CallbackInfoReturnable)})</li>
 *     <li>Opening an in-game menu or GUI (via {@link #onOpenMenu(class_1703, CallbackInfo)})</li>
 * </ul>
 * Relevant player events are dispatched through {@link EventDispatcher} to
 * notify listeners of these player state changes.
 */
@Mixin(class_3222.class)
public abstract class ServerPlayerMixin {

    /**
     * Injects at the end of {@code restoreFrom}
     * to trigger a {@link PlayerRespawnEvent} when the player respawns.
     *
     * @param oldPlayer the previous player instance before death or respawn
     * @param alive     whether the player data was retained
     * @param ci        the callback info
     * @see PlayerRespawnEvent
     */
    @Inject(method = "restoreFrom", at = @At("TAIL"))
    private void onPlayerRespawn(class_3222 oldPlayer, boolean alive, CallbackInfo ci) {
        // At TAIL the new instance already holds the data copied from the old player.
        class_3222 newPlayer = (class_3222) (Object) this;
        PlayerRespawnEvent event = new PlayerRespawnEvent(newPlayer);
        EventDispatcher.post(event);
    }

    /**
     * Injects at the head of {@code teleport}
     * to trigger a {@link PlayerChangeDimensionEvent} whenever
     * the player is teleported to another dimension, carrying the current and target dimensions.
     *
     * @param teleportTransition the teleport transition details
     * @param cir                callback info returnable for accessing the new player
     * @see PlayerChangeDimensionEvent
     */
    @Inject(method = "teleport", at = @At("HEAD"))
    private void onTeleport(class_5454 teleportTransition, CallbackInfoReturnable<class_3222> cir) {
        class_3222 player = (class_3222) (Object) this;
        // Read at HEAD, so this is still the dimension the player is leaving.
        class_5321<class_1937> fromDim = player.method_51469().method_27983();
        class_5321<class_1937> toDim = teleportTransition.comp_2820().method_27983();
        // A teleport within one dimension is no change of dimension.
        if (fromDim.equals(toDim)) return;

        PlayerChangeDimensionEvent event = new PlayerChangeDimensionEvent(player, fromDim, toDim);
        // The event is not cancellable here; the teleport always proceeds.
        EventDispatcher.post(event);
    }

    /**
     * Injects at the head of {@code initMenu}
     * to trigger a {@link PlayerOpenMenuEvent} whenever the player opens a container menu (e.g., inventory, chest, crafting table).
     *
     * @param menu the opened container menu
     * @param ci   the callback info
     * @see PlayerOpenMenuEvent
     */
    @Inject(method = "initMenu", at = @At("HEAD"))
    private void onOpenMenu(class_1703 menu, CallbackInfo ci) {
        class_3222 player = (class_3222) (Object) this;
        // Posted before the menu is set up, so listeners see it before vanilla initialization.
        PlayerOpenMenuEvent event = new PlayerOpenMenuEvent(player, menu);
        EventDispatcher.post(event);
    }
}
