package net.selreren.api.multiplatform.event.player;

import net.selreren.api.multiplatform.event.ObliviousEvent;
import net.minecraft.class_1297;
import net.minecraft.class_1657;

/**
 * There is no cancel flag, so listeners can observe the attack but cannot stop it.
 */
public class PlayerAttackEvent extends ObliviousEvent {
    public final class_1657 player;
    public final class_1297 target;

    public PlayerAttackEvent(class_1657 player, class_1297 target) {
        super();
        this.player = player;
        this.target = target;
    }

    public class_1657 getPlayer() {
        return this.player;
    }

    public class_1297 getTarget() {
        return this.target;
    }
}
