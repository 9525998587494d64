package net.selreren.api.multiplatform.event.player;

import net.selreren.api.multiplatform.event.ObliviousEvent;
import net.minecraft.class_1657;
import net.minecraft.class_2338;

/**
 * Posted when a player tries to sleep in a bed; cancellable.
 */
public class PlayerSleepEvent extends ObliviousEvent {
    public final class_1657 player;
    public final class_2338 pos;
    /**
     * Starts false and is read after all listeners have run; the last listener to set it decides.
     */
    private boolean cancelled;

    public PlayerSleepEvent(class_1657 player, class_2338 pos) {
        super();
        this.player = player;
        this.pos = pos;
    }

    public class_1657 getPlayer() {
        return this.player;
    }

    public class_2338 getPos() {
        return this.pos;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
