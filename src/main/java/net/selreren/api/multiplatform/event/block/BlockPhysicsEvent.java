/*
 * Event for a position and one neighbour in a level, recording the level, position and state, plus
 * a direction and the neighbour's position and state, all fixed at construction. It extends
 * ObliviousEvent directly rather than BlockEvents, so it keeps its own private fields and getters.
 */
package net.selreren.api.multiplatform.event.block;

import net.selreren.api.multiplatform.event.ObliviousEvent;
import net.minecraft.class_1936;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

public class BlockPhysicsEvent extends ObliviousEvent {
    private final class_1936 level;
    private final class_2338 pos;
    private final class_2680 state;
    private final class_2350 direction;
    private final class_2338 neighborPos;
    private final class_2680 neighborState;
    private boolean canceled = false;

    public BlockPhysicsEvent(class_1936 level, class_2338 pos, class_2680 state,
                             class_2350 direction, class_2338 neighborPos, class_2680 neighborState) {
        this.level = level;
        this.pos = pos;
        this.state = state;
        this.direction = direction;
        this.neighborPos = neighborPos;
        this.neighborState = neighborState;
    }

    public class_1936 getLevel() { return level; }
    public class_2338 getPos() { return pos; }
    public class_2680 getState() { return state; }
    public class_2350 getDirection() { return direction; }
    public class_2338 getNeighborPos() { return neighborPos; }
    public class_2680 getNeighborState() { return neighborState; }

    /**
     * One-way flag: no method clears canceled once it is set.
     */
    public void setCanceled() { this.canceled = true; }
    public boolean isCanceled() { return canceled; }
}
