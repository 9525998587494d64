package net.selreren.api.multiplatform.event.entity;

import net.selreren.api.multiplatform.event.ObliviousEvent;
import net.minecraft.class_1308;
import net.minecraft.class_1352;

/**
 * Posted just before a mob starts a goal; cancellable.
 */
public class MobAIDecisionEvent extends ObliviousEvent {
    public final class_1308 mob;
    public final class_1352 goal;
    /**
     * Starts false and is read by the poster after post returns. Listeners run in order, so a
     * later one can clear a flag an earlier one set.
     */
    private boolean cancelled;

    public MobAIDecisionEvent(class_1308 mob, class_1352 goal) {
        super();
        this.mob = mob;
        this.goal = goal;
    }

    public class_1308 getMob() {
        return this.mob;
    }

    public class_1352 getGoal() {
        return this.goal;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
