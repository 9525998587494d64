/*
 * Event types that each carry a level and a position. The base class sets both once in its
 * constructor, and each nested subclass adds the values for one kind of occurrence, exposed both
 * as public final fields and as getters. Only FarmlandTrample and CreateFluidSource hold state
 * that can change after construction, through setters, so code holding the same object can alter
 * it. Equality is inherited from ObliviousEvent and compares timestamps only, not the level,
 * position or other fields.
 */
package net.selreren.api.multiplatform.event.block;

import net.selreren.api.multiplatform.event.ObliviousEvent;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1936;
import net.minecraft.class_2338;
import net.minecraft.class_2424;
import net.minecraft.class_2680;

public class BlockEvents extends ObliviousEvent {
    protected final class_1936 level;
    protected final class_2338 pos;

    public BlockEvents(class_1936 level, class_2338 pos) {
        super();
        this.level = level;
        this.pos = pos;
    }

    public class_1936 getLevel() {
        return this.level;
    }

    public class_2338 getPos() {
        return this.pos;
    }

    /**
     * Carries the breaking player, the state and an exp count; the int is stored as given, with no
     * range check.
     */
    public static class PlayerBreakBlock extends BlockEvents {
        public final class_1657 player;
        public final class_2680 state;
        public final int exp;

        public PlayerBreakBlock(class_1657 player, class_1936 level, class_2338 pos, class_2680 state, int exp) {
            super(level, pos);
            this.player = player;
            this.state = state;
            this.exp = exp;
        }

        public class_1657 getPlayer() {
            return this.player;
        }

        public class_2680 getState() {
            return this.state;
        }

        public int getExp() {
            return this.exp;
        }
    }

    /**
     * Names the placer as a class_1297 entity rather than a class_1657 player, unlike
     * PlayerBreakBlock.
     */
    public static class EntityBlockPlace extends BlockEvents {
        public final class_1297 entity;
        public final class_2680 state;

        public EntityBlockPlace(class_1297 entity, class_1936 level, class_2338 pos, class_2680 state) {
            super(level, pos);
            this.entity = entity;
            this.state = state;
        }

        public class_1297 getEntity() {
            return this.entity;
        }

        public class_2680 getState() {
            return this.state;
        }
    }

    /**
     * Adds only a state to the base level and position; CropGrowPre, CropGrowPost, FluidPlaceBlock
     * and BlockToolModification have this same shape.
     */
    public static class BlockNeighborNotify extends BlockEvents {
        public final class_2680 state;

        public BlockNeighborNotify(class_1936 level, class_2338 pos, class_2680 state) {
            super(level, pos);
            this.state = state;
        }

        public class_2680 getState() {
            return this.state;
        }
    }

    /**
     * Only the trampler is set in the constructor; cancelled starts false as the boolean default,
     * and setCancelled can set it either way.
     */
    public static class FarmlandTrample extends BlockEvents {
        public final class_1297 trampler;
        private boolean cancelled;

        public FarmlandTrample(class_1297 trampler, class_1936 level, class_2338 pos) {
            super(level, pos);
            this.trampler = trampler;
        }

        public class_1297 getTrampler() {
            return this.trampler;
        }

        public boolean isCancelled() {
            return this.cancelled;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }
    }

    public static class CropGrowPre extends BlockEvents {
        public final class_2680 state;

        public CropGrowPre(class_1936 level, class_2338 pos, class_2680 state) {
            super(level, pos);
            this.state = state;
        }

        public class_2680 getState() {
            return this.state;
        }
    }

    public static class CropGrowPost extends BlockEvents {
        public final class_2680 state;

        public CropGrowPost(class_1936 level, class_2338 pos, class_2680 state) {
            super(level, pos);
            this.state = state;
        }

        public class_2680 getState() {
            return this.state;
        }
    }

    public static class FluidPlaceBlock extends BlockEvents {
        public final class_2680 state;

        public FluidPlaceBlock(class_1936 level, class_2338 pos, class_2680 state) {
            super(level, pos);
            this.state = state;
        }

        public class_2680 getState() {
            return this.state;
        }
    }

    /**
     * Stores the portalSize object supplied by the caller, with no state.
     */
    public static class PortalSpawn extends BlockEvents {
        public final class_2424 portalSize;

        public PortalSpawn(class_1936 level, class_2338 pos, class_2424 portalSize) {
            super(level, pos);
            this.portalSize = portalSize;
        }

        public class_2424 getPortalSize() {
            return this.portalSize;
        }
    }

    /**
     * Here the outcome is an input: result starts as the constructor's value and each setResult
     * call replaces it, so the last call before getResult wins.
     */
    public static class CreateFluidSource extends BlockEvents {
        private boolean result;

        public CreateFluidSource(class_1936 level, class_2338 pos, boolean result) {
            super(level, pos);
            this.result = result;
        }

        public boolean getResult() {
            return this.result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }

    public static class BlockToolModification extends BlockEvents {
        public final class_2680 state;

        public BlockToolModification(class_1936 level, class_2338 pos, class_2680 state) {
            super(level, pos);
            this.state = state;
        }

        public class_2680 getState() {
            return this.state;
        }
    }
}
