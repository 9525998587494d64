package net.selreren.api.multiplatform.event.player;

import net.selreren.api.multiplatform.event.ObliviousEvent;
import net.minecraft.class_1657;
import net.minecraft.class_1703;

/**
 * There is no cancel flag, so listeners can inspect the menu but cannot prevent it.
 */
public class PlayerOpenMenuEvent extends ObliviousEvent {
    public final class_1657 player;
    public final class_1703 menu;

    public PlayerOpenMenuEvent(class_1657 player, class_1703 menu) {
        super();
        this.player = player;
        this.menu = menu;
    }

    public class_1657 getPlayer() {
        return this.player;
    }

    public class_1703 getMenu() {
        return this.menu;
    }
}
