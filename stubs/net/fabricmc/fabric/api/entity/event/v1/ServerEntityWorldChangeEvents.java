// Stand-in for Fabric API's ServerEntityWorldChangeEvents (net.fabricmc.fabric.api.entity.event.v1): called after an entity was moved to another world.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class ServerEntityWorldChangeEvents {
    public static final Event<AfterEntityChange> AFTER_ENTITY_CHANGE_WORLD = EventFactory.createArrayBacked(AfterEntityChange.class,
            listeners -> (original, copy, origin, destination) -> {
                for (AfterEntityChange l : listeners) l.afterChangeWorld(original, copy, origin, destination);
            });
    public static final Event<AfterPlayerChange> AFTER_PLAYER_CHANGE_WORLD = EventFactory.createArrayBacked(AfterPlayerChange.class,
            listeners -> (player, origin, destination) -> {
                for (AfterPlayerChange l : listeners) l.afterChangeWorld(player, origin, destination);
            });

    private ServerEntityWorldChangeEvents() { }

    @FunctionalInterface
    public interface AfterEntityChange {
        void afterChangeWorld(class_1297 originalEntity, class_1297 newEntity, class_3218 origin, class_3218 destination);
    }

    @FunctionalInterface
    public interface AfterPlayerChange {
        void afterChangeWorld(class_3222 player, class_3218 origin, class_3218 destination);
    }
}
