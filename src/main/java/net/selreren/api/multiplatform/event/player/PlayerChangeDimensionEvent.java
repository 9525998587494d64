package net.selreren.api.multiplatform.event.player;

import net.selreren.api.multiplatform.event.ObliviousEvent;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_5321;

/**
 * from and to are class_5321 keys, not class_1937 values. Both are stored unchecked, so they may
 * be equal.
 */
public class PlayerChangeDimensionEvent extends ObliviousEvent {
    public final class_1657 player;
    public final class_5321<class_1937> from;
    public final class_5321<class_1937> to;

    public PlayerChangeDimensionEvent(class_1657 player, class_5321<class_1937> from, class_5321<class_1937> to) {
        super();
        this.player = player;
        this.from = from;
        this.to = to;
    }

    public class_1657 getPlayer() {
        return this.player;
    }

    public class_5321<class_1937> getFrom() {
        return this.from;
    }

    public class_5321<class_1937> getTo() {
        return this.to;
    }
}
