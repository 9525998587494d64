package net.selreren.api.multiplatform.event.living;

import net.selreren.api.multiplatform.event.ObliviousEvent;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1799;

/**
 * Base for item use events; the duration can be changed by handlers and is read back by the caller
 * for Start and Tick.
 */
public class LivingEntityItemUseEvent extends ObliviousEvent {
    protected final class_1309 entity;
    protected final class_1799 item;
    protected final class_1268 hand;
    /**
     * Not final, so any handler can change it; the value is stored unchecked, including zero or a
     * negative number.
     */
    private int duration;

    public LivingEntityItemUseEvent(class_1309 entity, class_1799 item, int duration, class_1268 hand) {
        super();
        this.entity = entity;
        this.item = item;
        this.duration = duration;
        this.hand = hand;
    }

    public class_1309 getEntity() {
        return this.entity;
    }

    public class_1799 getItem() {
        return this.item;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public class_1268 getHand() {
        return this.hand;
    }

    /**
     * A listener on the base class receives all four kinds. The base has no cancelled flag, so
     * cancelling needs a cast to Start, Tick or Stop.
     */
    public static class Start extends LivingEntityItemUseEvent {
        /**
         * Each cancellable subclass declares its own flag. Later listeners can clear it again, and
         * the last write wins.
         */
        private boolean cancelled;

        public Start(class_1309 entity, class_1799 item, int duration, class_1268 hand) {
            super(entity, item, duration, hand);
        }

        public boolean isCancelled() {
            return this.cancelled;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }
    }

    public static class Tick extends LivingEntityItemUseEvent {
        private boolean cancelled;

        public Tick(class_1309 entity, class_1799 item, int duration, class_1268 hand) {
            super(entity, item, duration, hand);
        }

        public boolean isCancelled() {
            return this.cancelled;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }
    }

    /**
     * Stop is cancellable like Start and Tick; Finish is not.
     */
    public static class Stop extends LivingEntityItemUseEvent {
        private boolean cancelled;

        public Stop(class_1309 entity, class_1799 item, int duration, class_1268 hand) {
            super(entity, item, duration, hand);
        }

        public boolean isCancelled() {
            return this.cancelled;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }
    }

    public static class Finish extends LivingEntityItemUseEvent {
        /**
         * Final, so handlers can read result but cannot replace it through this event.
         */
        public final class_1799 result;

        public Finish(class_1309 entity, class_1799 item, int duration, class_1268 hand, class_1799 result) {
            super(entity, item, duration, hand);
            this.result = result;
        }

        public class_1799 getResult() {
            return this.result;
        }
    }
}
