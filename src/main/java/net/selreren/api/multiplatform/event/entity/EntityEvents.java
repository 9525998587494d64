package net.selreren.api.multiplatform.event.entity;

import net.selreren.api.multiplatform.event.ObliviousEvent;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_5425;

/**
 * Base for entity events; every subclass carries the entity given at construction.
 */
public class EntityEvents extends ObliviousEvent {
    protected final class_1297 entity;

    public EntityEvents(class_1297 entity) {
        super();
        this.entity = entity;
    }

    public class_1297 getEntity() {
        return this.entity;
    }

    /**
     * Listeners on EntityEvents receive all four subclasses and must check the type before
     * casting.
     */
    public static class EntityJoinLevel extends EntityEvents {
        public final class_1937 level;

        public EntityJoinLevel(class_1297 entity, class_1937 level) {
            super(entity);
            this.level = level;
        }

        public class_1937 getLevel() {
            return this.level;
        }
    }

    public static class EntityJumpEvent extends EntityEvents {
        /**
         * Jump and sprint accept class_1309 but store it as class_1297, so getEntity needs a cast
         * to get the narrower type back.
         */
        public EntityJumpEvent(class_1309 entity) {
            super(entity);
        }
    }

    public static class EntitySprintEvent extends EntityEvents {
        public final boolean sprinting;

        public EntitySprintEvent(class_1309 entity, boolean sprinting) {
            super(entity);
            this.sprinting = sprinting;
        }

        public boolean isSprinting() {
            return this.sprinting;
        }
    }

    public static class MobSpawn extends EntityEvents {
        public final class_1308 mob;
        public final class_5425 level;

        public MobSpawn(class_1308 mob, class_5425 level) {
            // The same object is kept twice: as entity for EntityEvents listeners and as mob with
            // its narrower type.
            super(mob);
            this.mob = mob;
            this.level = level;
        }

        public class_1308 getMob() {
            return this.mob;
        }

        public class_5425 getLevel() {
            return this.level;
        }
    }
}
