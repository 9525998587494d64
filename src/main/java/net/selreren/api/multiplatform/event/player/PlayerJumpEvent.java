package net.selreren.api.multiplatform.event.player;

import net.selreren.api.multiplatform.event.ObliviousEvent;
import net.minecraft.class_1657;

/**
 * Carries only the player, with no cancel flag.
 */
public class PlayerJumpEvent extends ObliviousEvent {
    public final class_1657 player;

    public PlayerJumpEvent(class_1657 player) {
        super();
        this.player = player;
    }

    public class_1657 getPlayer() {
        return this.player;
    }
}
