// Stand-in for Minecraft's ServerPlayer (intermediary class_3222): a player on the server, with its connection, game mode and open menu.
package net.minecraft;

import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public class_3244 field_13987;
    public final class_3225 field_13974;
    private final MinecraftServer server;
    private class_1703 containerMenu;

    public class_3222(MinecraftServer server, class_3218 level, UUID uuid, String name) {
        super(level, uuid, name);
        this.server = server;
        this.field_13974 = new class_3225(this);
    }

    public MinecraftServer server() {
        return server;
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    /** Takes over what a player keeps: after a dimension change (alive) its health and experience; after a death nothing. */
    public void method_14203(class_3222 oldPlayer, boolean alive) {
        // Only health and three fields are copied, and only when alive; in that case the game's
        // own method also takes over the inventory.
        if (alive) {
            method_6033(oldPlayer.method_6032());
            this.field_7520 = oldPlayer.field_7520;
            this.field_7495 = oldPlayer.field_7495;
            this.field_7510 = oldPlayer.field_7510;
        }
        ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(oldPlayer, this, alive);
    }

    @Override
    public class_3222 method_5731(class_5454 transition) {
        class_3218 destination = transition.comp_2820();
        class_3218 origin = method_51469();
        if (destination != origin) {
            origin.removeEntity(this);
            destination.method_8649(this);
            if (field_13987 != null) field_13987.sendDimension(destination);
            ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(this, origin, destination);
        }
        method_5859(transition.x(), transition.y(), transition.z());
        return this;
    }

    @Override
    public void method_5859(double x, double y, double z) {
        method_5814(x, y, z);
        if (field_13987 != null) field_13987.sendPosition(x, y, z);
    }

    public void method_14235(class_1703 menu) {
        this.containerMenu = menu;
    }

    public class_1703 containerMenu() {
        return containerMenu;
    }

    public void sendSystemMessage(class_2561 message) {
        if (field_13987 != null) field_13987.sendSystemMessage(message);
    }

    public class_2168 method_64396() {
        return new class_2168(server, method_51469(), this, server.permissionLevel(this), this::sendSystemMessage);
    }
}
