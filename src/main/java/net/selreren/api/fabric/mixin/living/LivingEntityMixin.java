package net.selreren.api.fabric.mixin.living;

import java.util.List;

import net.selreren.api.fabric.mixin.accessor.LivingEntityAccessor;
import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.entity.EntityEvents;
import net.selreren.api.multiplatform.event.living.LivingEntityItemUseEvent;
import net.selreren.api.multiplatform.event.living.LivingEvents;
import net.selreren.api.multiplatform.event.player.PlayerJumpEvent;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for {@link class_1309} (the living entity) to implement <b>living event hooks</b>.
 * <p>
 * This mixin injects into several key lifecycle methods of the living entity:
 * <ul>
 *     <li>Damage handling (via {@link #hookHurtServer(class_3218, class_1282, float, CallbackInfoReturnable)})</li>
 *     <li>Tick (via {@link #hookTick(CallbackInfo)})</li>
 *     <li>Healing (via {@link #hookHeal(float, CallbackInfo)})</li>
 *     <li>Item usage start, tick, stop, and completion</li>
 *     <li>Death loot drops, experience drops, and jumping</li>
 * </ul>
 * Relevant events are dispatched through {@link EventDispatcher} to
 * notify interested listeners of these actions.
 */
@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
    @Unique
    private boolean obliviouscore$amountChanged;
    @Unique
    private List<class_1542> obliviouscore$itemsBeforeDeath;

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
     * @param cir         the callback info returnable for modifying the method result
     * @see LivingEvents.LivingHurt
     * @see LivingEvents.LivingDeath
     */
    @Inject(method = "hurtServer", at = @At("HEAD"), cancellable = true)
    private void hookHurtServer(class_3218 serverLevel, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1309 self = (class_1309) (Object) this;
        // Players get these events from the player mixin, and the call that re-enters with a
        // changed amount gets none.
        if (self instanceof class_1657 || obliviouscore$amountChanged) return;

        // Posted before vanilla damage logic, so listeners can cancel or change the amount first.
        LivingEvents.LivingHurt event = new LivingEvents.LivingHurt(self, source, amount);
        EventDispatcher.post(event);

        if (event.isCancelled()) {
            // Setting a return value on a cancellable HEAD injection skips the original method
            // body.
            cir.setReturnValue(false);
            return;
        }

        // The death check uses the amount after listeners and the current health.
        if (self.method_6032() - event.getAmount() <= 0) {
            LivingEvents.LivingDeath deathEvent = new LivingEvents.LivingDeath(self, source);
            EventDispatcher.post(deathEvent);
            if (deathEvent.isCancelled()) {
                cir.setReturnValue(false);
                return;
            }
        }

        if (event.getAmount() != amount) {
            // A changed amount re-enters hurtServer once with the new value; the outer call then
            // returns the inner result.
            obliviouscore$amountChanged = true;
            try {
                cir.setReturnValue(self.method_64397(serverLevel, source, event.getAmount()));
            } finally {
                obliviouscore$amountChanged = false;
            }
        }
    }

    /**
     * Injects at the head of {@code tick} to trigger a
     * {@link LivingEvents.LivingTick} event each tick.
     *
     * @param ci the callback info
     * @see LivingEvents.LivingTick
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void hookTick(CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        LivingEvents.LivingTick event = new LivingEvents.LivingTick(self);
        EventDispatcher.post(event);
    }

    /**
     * Injects at the start of {@code heal} to dispatch
     * a {@link LivingEvents.LivingHeal} event.
     *
     * @param amount the healing amount
     * @param ci     the callback info
     * @see LivingEvents.LivingHeal
     */
    @Inject(method = "heal", at = @At("HEAD"))
    private void hookHeal(float amount, CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        LivingEvents.LivingHeal event = new LivingEvents.LivingHeal(self, amount);
        EventDispatcher.post(event);
    }

    /**
     * Injects into {@code startUsingItem}
     * to allow cancelling or modifying the start of item usage.
     *
     * @param hand the hand used for the item
     * @param ci   the callback info
     * @see LivingEntityItemUseEvent.Start
     */
    @Inject(method = "startUsingItem", at = @At("HEAD"), cancellable = true)
    private void onStartUsingItem(class_1268 hand, CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        class_1799 stack = entity.method_5998(hand);
        // Empty stacks and items with no use duration return early, so no Start event is posted
        // for them.
        if (stack.method_7960() || stack.method_7935(entity) <= 0) return;

        int duration = stack.method_7935(entity);
        LivingEntityItemUseEvent.Start event = new LivingEntityItemUseEvent.Start(entity, stack, duration, hand);
        EventDispatcher.post(event);

        // A listener can stop use by cancelling or by setting a duration of zero or less.
        if (event.isCancelled() || event.getDuration() <= 0) {
            ci.cancel();
        }
    }

    /**
     * Injects into {@code updateUsingItem}
     * to allow modifying or cancelling item usage each tick.
     *
     * @param ci the callback info
     * @see LivingEntityItemUseEvent.Tick
     */
    @Inject(method = "updateUsingItem", at = @At("HEAD"), cancellable = true)
    private void onUpdateUsingItem(CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        class_1799 stack = entity.method_6030();
        int duration = entity.method_6014();
        class_1268 hand = entity.method_6058();

        LivingEntityItemUseEvent.Tick event = new LivingEntityItemUseEvent.Tick(entity, stack, duration, hand);
        EventDispatcher.post(event);

        if (event.isCancelled() || event.getDuration() <= 0) {
            // Use is stopped before cancelling so the entity does not keep a use that no longer
            // ticks.
            entity.method_6021();
            ci.cancel();
        } else {
            ((LivingEntityAccessor) entity).setUseItemRemaining(event.getDuration());
        }
    }

    /**
     * Injects into {@code stopUsingItem} to allow cancellation of stopping item use.
     *
     * @param ci the callback info
     * @see LivingEntityItemUseEvent.Stop
     */
    @Inject(method = "stopUsingItem", at = @At("HEAD"), cancellable = true)
    private void onStopUsingItem(CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        class_1799 stack = entity.method_6030();
        class_1268 hand = entity.method_6058();

        // Nothing to report when no item is in use, so the event is skipped.
        if (stack.method_7960() || hand == null) return;

        int remaining = entity.method_6014();
        LivingEntityItemUseEvent.Stop event = new LivingEntityItemUseEvent.Stop(entity, stack, remaining, hand);
        EventDispatcher.post(event);

        if (event.isCancelled()) {
            ci.cancel();
        }
    }

    /**
     * Injects into {@code completeUsingItem}, just before the use is stopped, to handle post-use logic.
     * The event is not cancellable.
     *
     * @param ci the callback info
     * @see LivingEntityItemUseEvent.Finish
     */
    @Inject(method = "completeUsingItem", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;stopUsingItem()V"))
    private void onCompleteUsingItem(CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        class_1799 original = entity.method_6030();
        class_1268 hand = entity.method_6058();
        // Runs after the vanilla finish logic, so the hand holds the stack that the use gave.
        class_1799 result = entity.method_5998(hand);

        LivingEntityItemUseEvent.Finish event = new LivingEntityItemUseEvent.Finish(
                entity, original, original.method_7935(entity), hand, result);

        EventDispatcher.post(event);
    }

    /**
     * Injects at the start of {@code dropAllDeathLoot} to note the items already lying around,
     * which are not part of this death's drops.
     */
    @Inject(method = "dropAllDeathLoot", at = @At("HEAD"))
    private void onDropAllDeathLootStart(class_3218 serverLevel, class_1282 damageSource, CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        obliviouscore$itemsBeforeDeath = entity.method_37908().method_18467(class_1542.class, entity.method_5829().method_1014(2.0));
    }

    /**
     * Injects into {@code dropAllDeathLoot}
     * to dispatch a {@link LivingEvents.LivingDrops} event after all loot has been dropped.
     *
     * @param serverLevel  the server level
     * @param damageSource the source of death
     * @param ci           the callback info
     * @see LivingEvents.LivingDrops
     */
    @Inject(method = "dropAllDeathLoot", at = @At("TAIL"))
    private void onDropAllDeathLoot(class_3218 serverLevel, class_1282 damageSource, CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        // Drops are the item entities within two blocks of the entity's bounding box that were not
        // there before the loot was dropped.
        List<class_1542> drops = entity.method_37908().method_18467(class_1542.class, entity.method_5829().method_1014(2.0));
        drops.removeAll(obliviouscore$itemsBeforeDeath);
        EventDispatcher.post(new LivingEvents.LivingDrops(entity, drops));
    }

    /**
     * Injects into {@code jumpFromGround} to dispatch
     * {@link EntityEvents.EntityJumpEvent} and {@link PlayerJumpEvent}
     * when an entity or player jumps.
     *
     * @param ci the callback info
     * @see EntityEvents.EntityJumpEvent
     * @see PlayerJumpEvent
     */
    @Inject(method = "jumpFromGround", at = @At("HEAD"))
    private void onJump(CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        EntityEvents.EntityJumpEvent event = new EntityEvents.EntityJumpEvent(entity);
        EventDispatcher.post(event);

        // A player jump posts both the general entity event and the player event, in that order.
        if (entity instanceof class_1657 player) {
            EventDispatcher.post(new PlayerJumpEvent(player));
        }
    }

    /**
     * Injects into {@code dropExperience} to dispatch
     * a {@link LivingEvents.LivingExperienceDrop} event before experience is dropped.
     *
     * @param dropLevel the server level
     * @param attacker  the entity that killed this one, or null
     * @param ci        the callback info
     * @see LivingEvents.LivingExperienceDrop
     */
    @Inject(method = "dropExperience", at = @At("HEAD"))
    private void onDropExperience(class_3218 dropLevel, class_1297 attacker, CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        class_1937 level = entity.method_37908();
        // Experience is only computed on the server level; on other levels no event fires.
        if (!(level instanceof class_3218 serverLevel)) return;

        int xp = entity.method_59923(serverLevel, entity);
        // The killer is the player the attacker is, or null when no player killed the entity.
        class_1657 killer = attacker instanceof class_1657 player ? player : null;

        LivingEvents.LivingExperienceDrop event = new LivingEvents.LivingExperienceDrop(entity, killer, xp);
        // The event is informational; its values are not applied back to the dropped experience.
        EventDispatcher.post(event);
    }
}
