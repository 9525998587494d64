package net.selreren.api.fabric.mixin.entity;

import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.entity.EntityEvents;
import net.minecraft.class_1266;
import net.minecraft.class_1308;
import net.minecraft.class_1315;
import net.minecraft.class_3730;
import net.minecraft.class_5425;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for {@link class_1308} (the mob) to implement <b>entity</b> events.
 * <p>
 * This mixin hooks into the {@code finalizeSpawn} method after a mob is spawned
 * and dispatches {@link EntityEvents.MobSpawn} events via {@link EventDispatcher}.
 */
@Mixin(class_1308.class)
public abstract class MobMixin {
    /**
     * Injects at the end of {@code finalizeSpawn},
     * triggering a {@link EntityEvents.MobSpawn} event.
     *
     * @param serverLevelAccessor the server level
     * @param difficultyInstance  the difficulty instance
     * @param entitySpawnReason   the spawn reason
     * @param spawnGroupData      the spawn group data
     * @param cir                 callback info returnable
     * @see EntityEvents.MobSpawn
     * @see EventDispatcher
     */
    @Inject(method = "finalizeSpawn", at = @At("TAIL"))
    private void onMobSpawn(class_5425 serverLevelAccessor, class_1266 difficultyInstance, class_3730 entitySpawnReason, class_1315 spawnGroupData, CallbackInfoReturnable<class_1315> cir) {
        // At TAIL the spawn has been finalized, so listeners see the mob with its spawn data
        // applied.
        class_1308 mob = (class_1308) (Object) this;
        // Only the mob and level reach the event; difficulty, spawn reason and group data are not
        // passed on.
        EntityEvents.MobSpawn event = new EntityEvents.MobSpawn(mob, serverLevelAccessor);
        // The event is posted without checking any result, so listeners cannot change the returned
        // spawn group data.
        EventDispatcher.post(event);
    }
}
