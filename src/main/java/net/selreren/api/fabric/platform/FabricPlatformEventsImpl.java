/*
 * Bridges Fabric callbacks onto the shared EventDispatcher: each register method subscribes
 * lambdas to Fabric events, and each lambda wraps the callback arguments in a multiplatform event
 * object and posts it. Server and world ticks and lifecycle stages go through
 * registerServerEvents, client ticks through registerClientEvents, and commands, entity world
 * changes, block use and boss-bar HUD snapshots through registerCommonEvents. Nothing is posted
 * until the matching register method has run, and each call adds its listeners again, so calling
 * one twice posts every event twice per callback.
 */
package net.selreren.api.fabric.platform;

import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.selreren.api.fabric.mixin.accessor.BossHealthOverlayAccessor;
import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.block.BlockEvents;
import net.selreren.api.multiplatform.event.boss.BossBarEvents;
import net.selreren.api.multiplatform.event.commands.CommandsEvents;
import net.selreren.api.multiplatform.event.entity.EntityEvents;
import net.selreren.api.multiplatform.event.server.ServerAboutToStartEvents;
import net.selreren.api.multiplatform.event.server.ServerStartedEvents;
import net.selreren.api.multiplatform.event.server.ServerStartingEvents;
import net.selreren.api.multiplatform.event.server.ServerStopEvents;
import net.selreren.api.multiplatform.event.ticks.TickingEvents;
import net.selreren.api.multiplatform.platform.PlatformEvents;
import net.selreren.api.multiplatform.platform.PlatformServices;
import net.minecraft.class_1259;
import net.minecraft.class_1269;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_337;
import net.minecraft.class_345;

public class FabricPlatformEventsImpl implements PlatformEvents.IPlatformEvents {
    @Override
    public void registerServerEvents() {
        // The server-tick START and END callbacks post the same ServerTick type, and only the
        // Phase value tells listeners which side of the tick they are on.
        ServerTickEvents.START_SERVER_TICK.register(server ->
                EventDispatcher.post(new TickingEvents.ServerTick(server, TickingEvents.Phase.START)));
        ServerTickEvents.END_SERVER_TICK.register(server ->
                EventDispatcher.post(new TickingEvents.ServerTick(server, TickingEvents.Phase.END)));
        // The LevelTick is posted first and then one PlayerTick for each element of
        // world.method_18456(), in that order; with two entries there, a START world tick posts
        // three events.
        ServerTickEvents.START_WORLD_TICK.register(world -> {
            EventDispatcher.post(new TickingEvents.LevelTick(world, TickingEvents.Phase.START));
            world.method_18456().forEach(player ->
                    EventDispatcher.post(new TickingEvents.PlayerTick(player, TickingEvents.Phase.START)));
        });
        ServerTickEvents.END_WORLD_TICK.register(world -> {
            EventDispatcher.post(new TickingEvents.LevelTick(world, TickingEvents.Phase.END));
            world.method_18456().forEach(player ->
                    EventDispatcher.post(new TickingEvents.PlayerTick(player, TickingEvents.Phase.END)));
        });
        // One Fabric callback posts two events back to back, so all ServerAboutToStartEvents
        // listeners run before any ServerStartingEvents listener.
        ServerLifecycleEvents.SERVER_STARTING.register(server -> {
            EventDispatcher.post(new ServerAboutToStartEvents(server));
            EventDispatcher.post(new ServerStartingEvents(server));
        });
        ServerLifecycleEvents.SERVER_STARTED.register(server ->
                EventDispatcher.post(new ServerStartedEvents(server)));
        // Only SERVER_STOPPED is hooked, so ServerStopEvents is posted after the server has
        // stopped, not while it is stopping.
        ServerLifecycleEvents.SERVER_STOPPED.register(server ->
                EventDispatcher.post(new ServerStopEvents(server)));
    }

    @Override
    public void registerClientEvents() {
        // The client argument is ignored; the ClientTick is built from class_310.method_1551()
        // instead.
        ClientTickEvents.START_CLIENT_TICK.register(client ->
                EventDispatcher.post(new TickingEvents.ClientTick(class_310.method_1551(), TickingEvents.Phase.START)));
        ClientTickEvents.END_CLIENT_TICK.register(client ->
                EventDispatcher.post(new TickingEvents.ClientTick(class_310.method_1551(), TickingEvents.Phase.END)));
    }

    /**
     * The command, entity-world-change and block-use hooks are registered in every environment,
     * and only the HUD hook is guarded by the client check.
     */
    @Override
    public void registerCommonEvents() {
        // Command Registration
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, selection) ->
                EventDispatcher.post(new CommandsEvents.RegisterCommandsEvent(dispatcher)));
        // Entity Join Level
        ServerEntityWorldChangeEvents.AFTER_ENTITY_CHANGE_WORLD.register((originalEntity, newEntity, origin, destination) ->
                EventDispatcher.post(new EntityEvents.EntityJoinLevel(newEntity, destination)));
        // Block Tool Modification
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            // The position comes from the hit result and the state is read at it; the hook returns
            // class_1269.field_5811 whatever listeners do, so posting cannot change the callback's
            // outcome.
            class_2338 pos = hitResult.method_17777();
            class_2680 state = world.method_8320(pos);
            EventDispatcher.post(new BlockEvents.BlockToolModification(world, pos, state));
            return class_1269.field_5811;
        });
        // Boss Bar Client Update (the HUD is client-only, so a dedicated server skips it)
        if (PlatformServices.get().isClientEnvironment()) HudRenderCallback.EVENT.register((guiGraphics, tickCounter) -> {
            // On each HUD render, every entry of the overlay's events map, read through
            // BossHealthOverlayAccessor, is posted as a BossBarClientUpdate snapshot; an empty map
            // posts nothing, and two bars post two events per render.
            class_310 minecraft = class_310.method_1551();
            class_337 bossOverlay = minecraft.field_1705.method_1740();
            Map<UUID, class_345> events = ((BossHealthOverlayAccessor) bossOverlay).getEvents();
            for (class_345 bossEvent : events.values()) {
                UUID id = bossEvent.method_5407();
                class_2561 name = bossEvent.method_5414();
                float progress = bossEvent.method_5412();
                class_1259.class_1260 color = bossEvent.method_5420();
                class_1259.class_1261 overlay = bossEvent.method_5415();
                EventDispatcher.post(new BossBarEvents.BossBarClientUpdate(id, name, progress, color, overlay));
            }
        });
    }
}
