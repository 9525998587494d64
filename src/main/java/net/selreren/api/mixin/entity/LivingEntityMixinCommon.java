/*
 * Posts sprint events each time a living entity's sprinting state is set, firing a general entity
 * sprint event and, for players, a player sprint event as well.
 */
package net.selreren.api.mixin.entity;

import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.entity.EntityEvents;
import net.selreren.api.multiplatform.event.player.PlayerSprintEvent;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks into LivingEntity#setSprinting to fire sprint events.
 * Covers both EntitySprintEvent (all LivingEntities) and
 * PlayerSprintEvent (players only).
 */
@Mixin(class_1309.class)
public abstract class LivingEntityMixinCommon {

    /**
     * Runs at the head and is not cancellable, so listeners see the requested value before it is
     * applied and cannot stop it.
     */
    @Inject(
            method = "setSprinting",
            at = @At("HEAD")
    )
    private void onSetSprinting(boolean sprinting, CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not a subtype of the target
        // at compile time.
        class_1309 entity = (class_1309) (Object) this;

        EventDispatcher.post(new EntityEvents.EntitySprintEvent(entity, sprinting));

        // Players receive both events, with the entity event posted first.
        if (entity instanceof class_1657 player) {
            EventDispatcher.post(new PlayerSprintEvent(player, sprinting));
        }
    }
}
