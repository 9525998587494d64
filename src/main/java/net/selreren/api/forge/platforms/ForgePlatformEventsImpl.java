/*
 * Bridges Forge event bus events into the multiplatform EventDispatcher, so shared code can react
 * without touching Forge types. The three register methods each subscribe one handler object:
 * common, client or server. Each listener copies the Forge event's data into a platform-neutral
 * event and posts it. For several cancellable or adjustable events, it then copies the listeners'
 * decisions back onto the Forge event: cancellation, damage, heal amount, use duration,
 * experience, camera angles, FOV and fluid-source result. When the entity is a player, some
 * listeners post a second player-specific event after the living or entity one.
 */
package net.selreren.api.forge.platforms;

import java.util.ArrayList;
import java.util.UUID;

import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.block.BlockEvents;
import net.selreren.api.multiplatform.event.boss.BossBarEvents;
import net.selreren.api.multiplatform.event.client.ClientSetupEvent;
import net.selreren.api.multiplatform.event.client.render.level.RenderLevelStageEvents;
import net.selreren.api.multiplatform.event.client.render.level.ViewportEvents;
import net.selreren.api.multiplatform.event.commands.CommandsEvents;
import net.selreren.api.multiplatform.event.entity.EntityEvents;
import net.selreren.api.multiplatform.event.gltf.RegisterClientReloadListenersEvents;
import net.selreren.api.multiplatform.event.level.ClientPlayerConnexionEvent;
import net.selreren.api.multiplatform.event.living.LivingEntityItemUseEvent;
import net.selreren.api.multiplatform.event.living.LivingEvents;
import net.selreren.api.multiplatform.event.player.PlayerAttackEvent;
import net.selreren.api.multiplatform.event.player.PlayerChangeDimensionEvent;
import net.selreren.api.multiplatform.event.player.PlayerDeathEvent;
import net.selreren.api.multiplatform.event.player.PlayerJumpEvent;
import net.selreren.api.multiplatform.event.player.PlayerOpenMenuEvent;
import net.selreren.api.multiplatform.event.player.PlayerRespawnEvent;
import net.selreren.api.multiplatform.event.player.PlayerSleepEvent;
import net.selreren.api.multiplatform.event.player.PlayerUseItemEvent;
import net.selreren.api.multiplatform.event.server.ServerAboutToStartEvents;
import net.selreren.api.multiplatform.event.server.ServerStartedEvents;
import net.selreren.api.multiplatform.event.server.ServerStartingEvents;
import net.selreren.api.multiplatform.event.ticks.TickingEvents;
import net.selreren.api.multiplatform.platform.PlatformEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Supplies the Forge side of PlatformEvents.IPlatformEvents; shared code calls the register
 * methods to decide which handler groups become active.
 */
public class ForgePlatformEventsImpl implements PlatformEvents.IPlatformEvents {

    @Override
    public void registerCommonEvents() {
        // Registering an object on the Forge bus subscribes its non-static @SubscribeEvent
        // methods, and every common listener below is an instance method.
        MinecraftForge.EVENT_BUS.register(new ForgeCommonHandler());
    }

    @Override
    public void registerClientEvents() {
        // One handler instance serves both buses, so the mod-bus method references below are bound
        // to the same object that is registered on the Forge bus.
        ForgeClientEventHandler handler = new ForgeClientEventHandler();
        MinecraftForge.EVENT_BUS.register(handler);
        // Client setup and reload listener registration fire on the mod event bus.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // addListener takes the event type from the referenced method's parameter, which is why
        // these two methods carry no @SubscribeEvent annotation.
        modBus.addListener(handler::onRegisterClientReloadListeners);
        modBus.addListener(handler::onClientInit);
    }

    @Override
    public void registerServerEvents() {
        MinecraftForge.EVENT_BUS.register(new ForgeServerHandler());
    }

    // ================== COMMON EVENTS ==================
    private static class ForgeCommonHandler {
        // GAME EVENTS
        @SubscribeEvent
        public void onRegisterCommands(RegisterCommandsEvent event) {
            // Passes Forge's command dispatcher itself, so listeners register commands directly on
            // the live dispatcher.
            EventDispatcher.post(new CommandsEvents.RegisterCommandsEvent(event.getDispatcher()));
        }

        @SubscribeEvent
        public void onServerTick(TickEvent.ServerTickEvent event) {
            // Forge fires this once per phase, so listeners see two ServerTick posts per tick and
            // must check the phase.
            EventDispatcher.post(new TickingEvents.ServerTick(event.getServer(), map(event.phase)));
        }

        @SubscribeEvent
        public void onLevelTick(TickEvent.LevelTickEvent event) {
            EventDispatcher.post(new TickingEvents.LevelTick(event.level, map(event.phase)));
        }

        @SubscribeEvent
        public void onPlayerTick(TickEvent.PlayerTickEvent event) {
            EventDispatcher.post(new TickingEvents.PlayerTick(event.player, map(event.phase)));
        }

        // LIVING EVENTS
        @SubscribeEvent
        public void onLivingTick(LivingEvent.LivingTickEvent event) {
            EventDispatcher.post(new LivingEvents.LivingTick(event.getEntity()));
        }

        @SubscribeEvent
        public void onLivingHurt(LivingHurtEvent event) {
            // Damage flows in from Forge, listeners may change or cancel it, and the result is
            // written back below.
            LivingEvents.LivingHurt evt = new LivingEvents.LivingHurt(event.getEntity(), event.getSource(), event.getAmount());
            EventDispatcher.post(evt);
            // Cancellation wins: a cancelled event keeps Forge's original amount even if a
            // listener also changed it.
            if (evt.isCancelled()) {
                event.setCanceled(true);
            } else if (evt.getAmount() != event.getAmount()) {
                event.setAmount(evt.getAmount());
            }
        }


        @SubscribeEvent
        public void onLivingDrops(LivingDropsEvent event) {
            // Listeners get a copy of the drops collection, so adding or removing entries on it
            // does not change what Forge drops.
            EventDispatcher.post(new LivingEvents.LivingDrops(event.getEntity(), new ArrayList<>(event.getDrops())));
        }

        @SubscribeEvent
        public void onLivingStartUsingItem(LivingEntityUseItemEvent.Start event) {
            // The hand is read from the entity's current used hand when Forge fires Start.
            LivingEntityItemUseEvent.Start ourEvent = new LivingEntityItemUseEvent.Start(
                    event.getEntity(),
                    event.getItem(),
                    event.getDuration(),
                    event.getEntity().getUsedItemHand()
            );

            EventDispatcher.post(ourEvent);

            // A duration of zero or below is treated as cancellation. A listener setting 0 cancels
            // the use, while setting 32 gives setDuration(32).
            if (ourEvent.isCancelled() || ourEvent.getDuration() <= 0) {
                event.setCanceled(true);
            } else {
                event.setDuration(ourEvent.getDuration());
            }

            // Posted even when the use was cancelled above. The duration read here is the
            // listener-adjusted one when it was written back, otherwise Forge's original.
            if (event.getEntity() instanceof Player player) {
                EventDispatcher.post(new PlayerUseItemEvent.Start(
                        player,
                        event.getItem(),
                        event.getDuration(),
                        event.getEntity().getUsedItemHand()
                ));
            }        }

        @SubscribeEvent
        public void onLivingStopUsingItem(LivingEntityUseItemEvent.Stop event) {
            LivingEntityItemUseEvent.Stop ourEvent = new LivingEntityItemUseEvent.Stop(
                    event.getEntity(),
                    event.getItem(),
                    event.getDuration(),
                    event.getEntity().getUsedItemHand()
            );

            EventDispatcher.post(ourEvent);

            // Only cancellation is copied back for Stop; a changed duration on ourEvent is
            // ignored.
            if (ourEvent.isCancelled()) {
                event.setCanceled(true);
            }

            // The player event follows the living one and is posted whether or not the living one
            // was cancelled.
            if (event.getEntity() instanceof Player player) {
                EventDispatcher.post(new PlayerUseItemEvent.Stop(
                        player,
                        event.getItem(),
                        event.getDuration(),
                        event.getEntity().getUsedItemHand()
                ));
            }        }

        @SubscribeEvent
        public void onLivingFinishUsingItem(LivingEntityUseItemEvent.Finish event) {
            LivingEntityItemUseEvent.Finish ourEvent = new LivingEntityItemUseEvent.Finish(
                    event.getEntity(),
                    event.getItem(),
                    event.getDuration(),
                    event.getEntity().getUsedItemHand(),
                    event.getResultStack()
            );

            // Finish is notification-only here: no field of ourEvent is read back into the Forge
            // event.
            EventDispatcher.post(ourEvent);

            if (event.getEntity() instanceof Player player) {
                EventDispatcher.post(new PlayerUseItemEvent.Finish(
                        player,
                        event.getItem(),
                        event.getDuration(),
                        event.getEntity().getUsedItemHand(),
                        event.getResultStack()
                ));
            }
        }

        @SubscribeEvent
        public void onLivingExpDrop(LivingExperienceDropEvent event) {
            LivingEvents.LivingExperienceDrop ourEvent = new LivingEvents.LivingExperienceDrop(
                    event.getEntity(),
                    event.getAttackingPlayer(),
                    event.getDroppedExperience());

            EventDispatcher.post(ourEvent);
            // Written back on every call, so the experience Forge drops is whatever value ourEvent
            // holds after dispatch, even if unchanged.
            event.setDroppedExperience(ourEvent.getDroppedExperience());
        }

        @SubscribeEvent
        public void onLivingDeath(LivingDeathEvent event) {
            LivingEvents.LivingDeath evt = new LivingEvents.LivingDeath(event.getEntity(), event.getSource());
            // Either the living event or the player event can cancel death; neither can undo a
            // cancellation made by the other.
            EventDispatcher.post(evt);
            if (evt.isCancelled()) event.setCanceled(true);

            if(event.getEntity() instanceof Player player){
                PlayerDeathEvent playerEvent = new PlayerDeathEvent(player, event.getSource());
                // Still posted for players after the living event was cancelled, so player
                // listeners can see deaths that are already cancelled.
                EventDispatcher.post(playerEvent);
                if (playerEvent.isCancelled()) event.setCanceled(true);
            }
        }

        @SubscribeEvent
        public void onLivingHeal(LivingHealEvent event) {
            LivingEvents.LivingHeal evt = new LivingEvents.LivingHeal(event.getEntity(), event.getAmount());
            EventDispatcher.post(evt);
            // Heal has no cancellation path here; only a changed amount is written back, for
            // example 1.0 raised to 3.0.
            if (evt.getAmount() != event.getAmount()) {
                event.setAmount(evt.getAmount());
            }
        }

        @SubscribeEvent
        public void onLivingJump(LivingEvent.LivingJumpEvent event) {
            // Every living entity posts the entity jump event; players additionally post
            // PlayerJumpEvent afterward.
            EventDispatcher.post(new EntityEvents.EntityJumpEvent(event.getEntity()));
            if(event.getEntity() instanceof Player player){
                EventDispatcher.post(new PlayerJumpEvent(player));
            }
        }

        // ENTITY EVENTS
        @SubscribeEvent
        public void onEntityJoin(EntityJoinLevelEvent event) {
            // Notification only; the join event is never cancelled from here.
            EventDispatcher.post(new EntityEvents.EntityJoinLevel(event.getEntity(), event.getLevel()));
        }

        @SubscribeEvent
        public void onMobSpawn(MobSpawnEvent.FinalizeSpawn event) {
            EventDispatcher.post(new EntityEvents.MobSpawn(event.getEntity(), event.getLevel()));
        }

        @SubscribeEvent
        public void onPlayerSleep(PlayerSleepInBedEvent event) {
            // A cancelled post cancels the bed attempt; otherwise this listener sets the generic
            // Forge result to ALLOW on every attempt.
            PlayerSleepEvent evt = new PlayerSleepEvent(event.getEntity(), event.getPos());
            EventDispatcher.post(evt);
            if (evt.isCancelled()) {
                event.setCanceled(true);
            } else {
                event.setResult(Event.Result.ALLOW);
            }
        }


        // UTILITY METHODS
        private TickingEvents.Phase map(TickEvent.Phase phase) {
            // Forge's tick phase has only START and END, so anything other than START maps to END.
            return phase == TickEvent.Phase.START ? TickingEvents.Phase.START : TickingEvents.Phase.END;
        }

        // BLOCK EVENTS
        @SubscribeEvent
        public void onBlockBreak(BlockEvent.BreakEvent event) {
            // The experience to drop is forwarded as a value; changes on the posted event are not
            // written back to Forge.
            EventDispatcher.post(new BlockEvents.PlayerBreakBlock(
                    event.getPlayer(), event.getLevel(), event.getPos(), event.getState(), event.getExpToDrop()));
        }

        @SubscribeEvent
        public void onEntityBlockPlace(BlockEvent.EntityPlaceEvent event) {
            // A multi-place event also reaches this listener of its parent type; its own handler
            // below posts it.
            if (event instanceof BlockEvent.EntityMultiPlaceEvent) return;
            // Only the event's single position and placed state are forwarded, as an ordinary
            // EntityBlockPlace.
            EventDispatcher.post(new BlockEvents.EntityBlockPlace(
                    event.getEntity(), event.getLevel(), event.getPos(), event.getPlacedBlock()));
        }

        @SubscribeEvent
        public void onEntityMultiPlace(BlockEvent.EntityMultiPlaceEvent event) {
            // A multi-place is posted with the same event type as a single place, using its
            // primary position; the per-block snapshot list is not passed on.
            EventDispatcher.post(new BlockEvents.EntityBlockPlace(
                    event.getEntity(), event.getLevel(), event.getPos(), event.getPlacedBlock()));
        }

        @SubscribeEvent
        public void onNeighborNotify(BlockEvent.NeighborNotifyEvent event) {
            EventDispatcher.post(new BlockEvents.BlockNeighborNotify(
                    event.getLevel(), event.getPos(), event.getState()));
        }

        @SubscribeEvent
        public void onFarmlandTrample(BlockEvent.FarmlandTrampleEvent event) {
            BlockEvents.FarmlandTrample ev = new BlockEvents.FarmlandTrample(
                    event.getEntity(), event.getLevel(), event.getPos());
            EventDispatcher.post(ev);
            // Only the cancellation flag is copied back from the trample event.
            if (ev.isCancelled()) event.setCanceled(true);
        }

        @SubscribeEvent
        public void onCropGrowPre(BlockEvent.CropGrowEvent.Pre event) {
            // Pre-growth is notification-only; no Forge result is set, so vanilla growth rules
            // decide.
            EventDispatcher.post(new BlockEvents.CropGrowPre(
                    event.getLevel(), event.getPos(), event.getState()));
        }

        @SubscribeEvent
        public void onCropGrowPost(BlockEvent.CropGrowEvent.Post event) {
            EventDispatcher.post(new BlockEvents.CropGrowPost(
                    event.getLevel(), event.getPos(), event.getState()));
        }

        @SubscribeEvent
        public void onFluidPlaceBlock(BlockEvent.FluidPlaceBlockEvent event) {
            EventDispatcher.post(new BlockEvents.FluidPlaceBlock(
                    event.getLevel(), event.getPos(), event.getState()));
        }

        @SubscribeEvent
        public void onPortalSpawn(BlockEvent.PortalSpawnEvent event) {
            // The portal size found by Forge is forwarded so listeners can inspect the portal
            // shape.
            EventDispatcher.post(new BlockEvents.PortalSpawn(
                    event.getLevel(), event.getPos(), event.getPortalSize()));
        }

        @SubscribeEvent
        public void onCreateFluidSource(BlockEvent.CreateFluidSourceEvent event) {
            // Only an explicit DENY starts as false. The result is written back only when a
            // listener changed it, so DEFAULT leaves the decision to vanilla.
            boolean allowed = event.getResult() != Event.Result.DENY;
            BlockEvents.CreateFluidSource ev = new BlockEvents.CreateFluidSource(
                    event.getLevel(), event.getPos(), allowed);
            EventDispatcher.post(ev);
            // For example, DEFAULT starts allowed as true, and a listener setting false writes
            // DENY. DENY starts as false, and a listener setting true writes ALLOW.
            if (ev.getResult() != allowed) event.setResult(ev.getResult() ? Event.Result.ALLOW : Event.Result.DENY);
        }

        @SubscribeEvent
        public void onBlockToolModification(BlockEvent.BlockToolModificationEvent event) {
            // Only level, position and state are forwarded; the tool action and any replacement
            // state are not changed from here.
            EventDispatcher.post(new BlockEvents.BlockToolModification(
                    event.getLevel(), event.getPos(), event.getState()));
        }


        @SubscribeEvent
        public void onBossEventProgress(CustomizeGuiOverlayEvent.BossEventProgress event) {
            // The boss bar being drawn is read from the GUI overlay event, so this only has data
            // on a client rendering boss bars.
            LerpingBossEvent boss = event.getBossEvent();
            UUID id = boss.getId();

            // The bar's id, name, progress, color and overlay style are copied into a client-side
            // update event; nothing is written back.
            BossBarEvents.BossBarClientUpdate ev = new BossBarEvents.BossBarClientUpdate(
                    id,
                    boss.getName(),
                    boss.getProgress(),
                    boss.getColor(),
                    boss.getOverlay()
            );
            EventDispatcher.post(ev);
        }

        @SubscribeEvent
        public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event){
            // Only the respawned player is forwarded.
            EventDispatcher.post(new PlayerRespawnEvent(event.getEntity()));
        }

        @SubscribeEvent
        public void onPlayerSleepInBed(PlayerSleepInBedEvent event) {
            // This listener and onPlayerSleep both subscribe to PlayerSleepInBedEvent, so each bed
            // attempt posts PlayerSleepEvent twice. This post's cancellation is not read.
            Player player = event.getEntity();
            BlockPos pos = event.getPos();

            PlayerSleepEvent customEvent = new PlayerSleepEvent(player, pos);
            EventDispatcher.post(customEvent);
        }

        @SubscribeEvent
        public void onPlayerAttack(AttackEntityEvent event) {
            // Attacker and target are forwarded; cancellation is not copied back to Forge.
            EventDispatcher.post(new PlayerAttackEvent(
                    event.getEntity(),
                    event.getTarget()
                    ));
        }

        @SubscribeEvent
        public void onPlayerChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
            // Forwards the source and destination dimension keys as Forge reports them after the
            // change.
            EventDispatcher.post(new PlayerChangeDimensionEvent(
                    event.getEntity(),
                    event.getFrom(),
                    event.getTo()
            ));
        }

        @SubscribeEvent
        public void onPlayerOpenContainer(PlayerContainerEvent.Open event) {
            // Forwards the opened container menu; notification only.
            EventDispatcher.post(new PlayerOpenMenuEvent(
                    event.getEntity(),
                    event.getContainer()
            ));
        }
    }


    // ================== CLIENT EVENTS ==================
    @Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    private static class ForgeClientEventHandler {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            EventDispatcher.post(new TickingEvents.ClientTick(
                    Minecraft.getInstance(),
                    event.phase == TickEvent.Phase.START ? TickingEvents.Phase.START : TickingEvents.Phase.END
            ));
        }

        @SubscribeEvent
        public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
            // The yaw, pitch and roll go out to listeners and all three are written back
            // unconditionally. For example, a listener adding 5 to yaw turns the camera by 5
            // degrees.
            ViewportEvents.ComputeCameraAngles e = new ViewportEvents.ComputeCameraAngles(
                    event.getRenderer(), event.getCamera(), event.getPartialTick(),
                    event.getYaw(), event.getPitch(), event.getRoll()
            );
            EventDispatcher.post(e);
            event.setYaw(e.getYaw());
            event.setPitch(e.getPitch());
            event.setRoll(e.getRoll());
        }

        @SubscribeEvent
        public static void onComputeFov(ViewportEvent.ComputeFov event) {
            ViewportEvents.ComputeFov e = new ViewportEvents.ComputeFov(
                    event.getRenderer(), event.getCamera(), event.getPartialTick(),
                    event.getFOV(), event.usedConfiguredFov()
            );
            EventDispatcher.post(e);
            // The FOV is always written back; usedConfiguredFov is passed to listeners as
            // information only.
            event.setFOV((float) e.getFOV());
        }

        public void onRegisterClientReloadListeners(RegisterClientReloadListenersEvent event) {
            // Listeners get Forge's registerReloadListener as a callback, so they add client
            // resource reload listeners during this event.
            EventDispatcher.post(new RegisterClientReloadListenersEvents(event::registerReloadListener));
        }
        /**
         * FMLClientSetupEvent is fired on the mod event bus, where registerClientEvents adds this
         * method.
         */
        public void onClientInit(FMLClientSetupEvent event) {
            // Client setup is posted before the render-stage registration event, so setup
            // listeners run first.
            EventDispatcher.post(new ClientSetupEvent());
            EventDispatcher.post(new RenderLevelStageEvents.RegisterStageEvent());
        }

        @SubscribeEvent
        public void onClientPlayerLogin(ClientPlayerNetworkEvent.LoggingIn event) {
            // The logged-in event carries the player's client level, not the player.
            EventDispatcher.post(new ClientPlayerConnexionEvent.LoggedIn(event.getPlayer().clientLevel));
        }

        @SubscribeEvent
        public void onClientPlayerLogout(ClientPlayerNetworkEvent.LoggingOut event) {
            // Forge may fire logout with no player; in that case no LoggedOut event is posted.
            if(event.getPlayer() == null) return;
            EventDispatcher.post(new ClientPlayerConnexionEvent.LoggedOut(event.getPlayer().clientLevel));
        }
    }

    // ================== SERVER EVENTS ==================
    private static class ForgeServerHandler {
        @SubscribeEvent
        public void onServerStarting(ServerStartingEvent event) {
            EventDispatcher.post(new ServerStartingEvents(event.getServer()));
        }

        @SubscribeEvent
        public void onServerStarted(ServerStartedEvent event) {
            EventDispatcher.post(new ServerStartedEvents(event.getServer()));
        }

        @SubscribeEvent
        public void onServerAboutToStart(ServerAboutToStartEvent event) {
            EventDispatcher.post(new ServerAboutToStartEvents(event.getServer()));
        }
    }
}
