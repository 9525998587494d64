/*
 * Makes a villager's brain choose its scheduled activity from the per-level virtual time that
 * DynamicTimeAPI supplies. A head inject on tick records the entity being ticked, and a head
 * inject on updateActivityFromSchedule reads it. The schedule hook therefore depends on tick
 * having run for this brain first. Until then the owner is null, the villager check fails, and
 * vanilla logic runs.
 */
package net.selreren.api.mixin.v1.time;

import java.util.Set;

import net.selreren.api.v1.time.DynamicTimeAPI;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.entity.schedule.Schedule;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Brain.class)
public abstract class BrainTimeMixin<E extends LivingEntity> {
    @Shadow private long f_21852_;
    @Shadow public abstract Schedule m_21932_();
    @Final @Shadow private Set<Activity> f_21850_;
    @Shadow public abstract void m_21889_(Activity pNewActivity);
    /** The entity this brain last ticked for; a brain belongs to one entity. */
    @Unique private E obliviouscore$owner;

    @Inject(method = "tick", at = @At("HEAD"))
    private void rememberOwner(ServerLevel level, E entity, CallbackInfo ci) {
        this.obliviouscore$owner = entity;
    }

    @Inject(method = "updateActivityFromSchedule",
            at = @At("HEAD"),
            cancellable = true)
    private void onUpdateActivityFromSchedule(long worldTime, long gameTime, CallbackInfo ci) {
        // Brains of non-villagers return without cancelling, so vanilla logic still runs for them.
        if (!(this.obliviouscore$owner instanceof Villager villager)) return;

        Level level = villager.m_9236_();
        long virtualTime = DynamicTimeAPI.getVirtualTime(level);

        // The activity is rechecked only after more than 20 game ticks have passed since f_21852_.
        // With f_21852_ at 1000, gameTime 1020 is skipped and 1021 updates.
        if (gameTime - this.f_21852_ > 20L) {
            this.f_21852_ = gameTime;
            // The schedule is queried with the level's virtual time rather than the worldTime
            // parameter.
            Activity activity = this.m_21932_().m_38019_((int) virtualTime);
            // Setting the activity happens only when f_21850_ does not already hold it, so
            // repeating a lookup that gives the same result does nothing.
            if (!this.f_21850_.contains(activity)) {
                this.m_21889_(activity);
            }
        }

        // Every villager reaches this cancel, even between updates, so vanilla's own schedule
        // update never runs for villagers.
        ci.cancel();
    }
}
