package net.selreren.api.multiplatform.event.living;

import java.util.List;

import net.selreren.api.multiplatform.annotation.Maybe;
import net.selreren.api.multiplatform.event.ObliviousEvent;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;

/**
 * Base for living entity events; every subclass carries the entity given at construction.
 */
public class LivingEvents extends ObliviousEvent {
    protected final class_1309 entity;

    public LivingEvents(class_1309 entity) {
        super();
        this.entity = entity;
    }

    public class_1309 getEntity() {
        return this.entity;
    }

    /**
     * Cancellable; the amount can be changed by handlers and is read back by the caller.
     */
    public static class LivingHurt extends LivingEvents {
        public final class_1282 source;
        /**
         * Not final: handlers may lower, raise or zero it, and no range is enforced.
         */
        private float amount;
        /**
         * Read by the poster after every listener has run, so a later listener can clear it.
         */
        private boolean cancelled;

        public LivingHurt(class_1309 entity, class_1282 source, float amount) {
            super(entity);
            this.source = source;
            this.amount = amount;
        }

        public class_1282 getSource() {
            return this.source;
        }

        public float getAmount() {
            return this.amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public boolean isCancelled() {
            return this.cancelled;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }
    }

    /**
     * Cancellable like LivingHurt but without an amount, so handlers can only stop the death or
     * let it stand.
     */
    public static class LivingDeath extends LivingEvents {
        public final class_1282 source;
        private boolean cancelled;

        public LivingDeath(class_1309 entity, class_1282 source) {
            super(entity);
            this.source = source;
        }

        public class_1282 getSource() {
            return this.source;
        }

        public boolean isCancelled() {
            return this.cancelled;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }
    }

    public static class LivingTick extends LivingEvents {
        public LivingTick(class_1309 entity) {
            super(entity);
        }
    }

    public static class LivingHeal extends LivingEvents {
        /**
         * Final, unlike LivingHurt's amount, so handlers cannot change how much is healed through
         * this event.
         */
        public final float amount;

        public LivingHeal(class_1309 entity, float amount) {
            super(entity);
            this.amount = amount;
        }

        public float getAmount() {
            return this.amount;
        }
    }

    public static class LivingDrops extends LivingEvents {
        /**
         * The constructor keeps the list it was given. A change a handler makes shows in the
         * poster's own list, if that list allows changes.
         */
        public final List<class_1542> drops;

        public LivingDrops(class_1309 entity, List<class_1542> drops) {
            super(entity);
            this.drops = drops;
        }

        public List<class_1542> getDrops() {
            return this.drops;
        }
    }

    public static class LivingExperienceDrop extends LivingEvents {
        @Maybe
        public final class_1657 attackingPlayer;
        /**
         * Final, so handlers cannot change the experience that drops through this event.
         */
        public final int droppedExperience;

        public LivingExperienceDrop(class_1309 entity, class_1657 attackingPlayer, int droppedExperience) {
            super(entity);
            this.attackingPlayer = attackingPlayer;
            this.droppedExperience = droppedExperience;
        }

        @Maybe
        public class_1657 getAttackingPlayer() {
            return this.attackingPlayer;
        }

        public int getDroppedExperience() {
            return this.droppedExperience;
        }
    }
}
