package net.selreren.api.mixin.entity;

import net.selreren.api.interfaces.IGoalSelectorAccessor;
import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.entity.MobAIDecisionEvent;
import net.minecraft.class_1308;
import net.minecraft.class_1355;
import net.minecraft.class_4135;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Hook on GoalSelector.tick() to fire MobAIDecisionEvent
 * before each Goal/Behavior is started.
 */
@Mixin(class_1355.class)
public class GoalSelectorMixin implements IGoalSelectorAccessor {

    /**
     * Set through IGoalSelectorAccessor; stays null until a caller assigns it, and while null the
     * start hook fires no event.
     */
    @Unique
    private class_1308 runic$ownerMob;
    /**
     * Only stored and returned here; nothing in this mixin reads it.
     */
    @Unique
    private String runic$selectorType;

    @Override
    public void runic$setOwnerMob(class_1308 mob) {
        this.runic$ownerMob = mob;
    }

    @Override
    public class_1308 runic$getOwnerMob() {
        return this.runic$ownerMob;
    }

    @Override
    public void runic$setSelectorType(String type) {
        this.runic$selectorType = type;
    }

    @Override
    public String runic$getSelectorType() {
        return this.runic$selectorType;
    }

    /**
     * Wraps each wrapped goal's start() inside tick, so a cancelled goal alone is not started.
     */
    @Redirect(
            method = "tick",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/ai/goal/WrappedGoal;start()V")
    )
    private void runic$onGoalStart(class_4135 wrappedGoal) {
        class_1308 mob = runic$getOwnerMob();
        // Selectors with no owner mob never post MobAIDecisionEvent.
        if (mob == null) {
            wrappedGoal.method_6269();
            return;
        }

        MobAIDecisionEvent ev = new MobAIDecisionEvent(mob, wrappedGoal.method_19058());
        EventDispatcher.post(ev);
        // Cancelling skips this goal's start only; the other goals of the tick still start.
        if (!ev.isCancelled()) {
            wrappedGoal.method_6269();
        }
    }
}
