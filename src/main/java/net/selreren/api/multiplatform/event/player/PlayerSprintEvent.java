package net.selreren.api.multiplatform.event.player;

import net.selreren.api.multiplatform.event.ObliviousEvent;
import net.minecraft.class_1657;

public class PlayerSprintEvent extends ObliviousEvent {
    public final class_1657 player;
    /**
     * The value the poster passed in; it is final, so listeners cannot change it.
     */
    public final boolean sprinting;

    public PlayerSprintEvent(class_1657 player, boolean sprinting) {
        super();
        this.player = player;
        this.sprinting = sprinting;
    }

    public class_1657 getPlayer() {
        return this.player;
    }

    public boolean isSprinting() {
        return this.sprinting;
    }
}
