package net.selreren.api.fabric.mixin.player;

import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.living.LivingEvents;
import net.selreren.api.multiplatform.event.player.PlayerAttackEvent;
import net.selreren.api.multiplatform.event.player.PlayerSleepEvent;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for {@link class_1657} (the player) to implement <b>player</b> events.
 * <p>
 * This mixin injects into player-specific actions such as:
 * <ul>
 *     <li>Sleeping in a bed (via {@link #onPlayerSleep(class_2338, CallbackInfoReturnable)})</li>
 *     <li>Attacking another entity (via {@link #onPlayerAttack(class_1297, CallbackInfo)})</li>
 *     <li>Taking damage (via {@link #hookHurt(class_3218, class_1282, float, CallbackInfoReturnable)})</li>
 * </ul>
 * Relevant player and living events are dispatched through {@link EventDispatcher} to
 * notify interested listeners about gameplay interactions.
 */
@Mixin(class_1657.class)
public abstract class PlayerMixin {
    @Unique
    private boolean obliviouscore$amountChanged;

    /**
     * Injects at the start of {@code startSleepInBed} to allow cancellation
     * of player sleeping behavior.
     * <p>
     * If the {@link PlayerSleepEvent} is cancelled, the method is immediately cancelled and
     * the return value is forced to {@code class_1657.class_1658.field_7531}.
     * </p>
     *
     * @param pos the position of the bed
     * @param cir callback info returnable to allow modifying the return value
     * @see PlayerSleepEvent
     */
    @Inject(method = "startSleepInBed", at = @At("HEAD"), cancellable = true)
    private void onPlayerSleep(class_2338 pos, CallbackInfoReturnable<class_1657.class_1658> cir) {
        class_1657 player = (class_1657) (Object) this;

        PlayerSleepEvent evt = new PlayerSleepEvent(player, pos);
        EventDispatcher.post(evt);

        // Setting the return value cancels the method, so the player does not sleep and the given
        // problem value is returned.
        if (evt.isCancelled()) cir.setReturnValue(class_1657.class_1658.field_7531);
    }

    /**
     * Injects into {@code attack} to dispatch a {@link PlayerAttackEvent}
     * whenever the player attacks another entity.
     *
     * @param target the entity being attacked
     * @param ci     the callback info
     * @see PlayerAttackEvent
     */
    @Inject(method = "attack(Lnet/minecraft/world/entity/Entity;)V", at = @At("HEAD"))
    private void onPlayerAttack(class_1297 target, CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        PlayerAttackEvent event = new PlayerAttackEvent(player, target);
        EventDispatcher.post(event);
    }

    /**
     * Injects at the start of {@code hurtServer}
     * to allow event cancellation or modification of incoming damage.
     * <p>
     * If the event is cancelled, the returned value is forced to {@code false}.
     * If the event's damage amount changes, the new value is propagated.
     * </p>
     *
     * @param serverLevel the server level handling the damage
     * @param source      the source of the damage
     * @param amount      the original damage amount
     * @param cir         callback info returnable for modifying the return value
     * @see LivingEvents.LivingHurt
     * @see LivingEvents.LivingDeath
     */
    @Inject(method = "hurtServer", at = @At("HEAD"), cancellable = true)
    private void hookHurt(class_3218 serverLevel, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Typed as the living entity so the same logic as the living-entity hook can be used.
        class_1309 self = (class_1309) (Object) this;
        // The call that re-enters with a changed amount posts nothing; the living-entity mixin
        // leaves players to this hook, so a player gets each event once per hit.
        if (obliviouscore$amountChanged) return;

        LivingEvents.LivingHurt event = new LivingEvents.LivingHurt(self, source, amount);
        EventDispatcher.post(event);

        if (event.isCancelled()) {
            cir.setReturnValue(false);
            return;
        }

        // Uses the listener's amount to decide whether to post LivingDeath.
        if (self.method_6032() - event.getAmount() <= 0) {
            LivingEvents.LivingDeath deathEvent = new LivingEvents.LivingDeath(self, source);
            EventDispatcher.post(deathEvent);
            if (deathEvent.isCancelled()) {
                cir.setReturnValue(false);
                return;
            }
        }

        if (event.getAmount() != amount) {
            // Re-calls hurtServer once with the new amount.
            obliviouscore$amountChanged = true;
            try {
                cir.setReturnValue(self.method_64397(serverLevel, source, event.getAmount()));
            } finally {
                obliviouscore$amountChanged = false;
            }
        }
    }
}
