package net.selreren.api.neoforge.platforms;

import java.util.ArrayList;
import java.util.UUID;

import net.selreren.api.client.HudElement;
import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.block.BlockEvents;
import net.selreren.api.multiplatform.event.boss.BossBarEvents;
import net.selreren.api.multiplatform.event.client.ClientSetupEvent;
import net.selreren.api.multiplatform.event.client.render.gui.HudOverlayRenderEvent;
import net.selreren.api.multiplatform.event.client.render.level.RenderLevelStageEvents;
import net.selreren.api.multiplatform.event.client.render.level.ViewportEvents;
import net.selreren.api.multiplatform.event.commands.CommandsEvents;
import net.selreren.api.multiplatform.event.entity.EntityEvents;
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
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.block.CreateFluidSourceEvent;
import net.neoforged.neoforge.event.level.block.CropGrowEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.joml.Matrix4f;

// ============================================================================
// NEOFORGE IMPLEMENTATION
// ============================================================================
public class NeoForgePlatformEventsImpl implements PlatformEvents.IPlatformEvents {

    /**
     * Common handlers are registered as an instance, so their non-static methods receive events.
     */
    @Override
    public void registerCommonEvents() {
        // One handler instance is registered on each call, so calling this twice would deliver
        // every event twice.
        NeoForge.EVENT_BUS.register(new NeoForgeCommonHandler());
    }

    @Override
    public void registerClientEvents() {
        // Client events are registered via @EventBusSubscriber annotation
    }

    @Override
    public void registerServerEvents() {
        // Server lifecycle handlers are only active once this method has run.
        NeoForge.EVENT_BUS.register(new NeoForgeServerHandler());
    }

    /**
     * Handlers here run on both logical sides and forward NeoForge events to the common
     * EventDispatcher. Some of them write listener changes back to the original event.
     */
    private static class NeoForgeCommonHandler {

        /**
         * Forwards RegisterCommandsEvent to the common dispatcher.
         */
        @SubscribeEvent
        public void onRegisterCommands(final RegisterCommandsEvent event) {
            EventDispatcher.post(new CommandsEvents.RegisterCommandsEvent(event.getDispatcher()));
        }


        // Ticking Events

        /**
         * Triggers the event ServerTick with Phase.END when a server tick is posted.
         * @param event the server tick event
         */
        @SubscribeEvent
        public void onServerTick(ServerTickEvent.Post event) {
            // Post maps to END and Pre maps to START. The same mapping is used for level, player
            // and client ticks.
            EventDispatcher.post(new TickingEvents.ServerTick(event.getServer(), TickingEvents.Phase.END));
        }

        /**
         * Triggers the event ServerTick with Phase.START when a server tick is posted.
         * @param event the server tick event
         */
        @SubscribeEvent
        public void onServerTick(ServerTickEvent.Pre event) {
            EventDispatcher.post(new TickingEvents.ServerTick(event.getServer(), TickingEvents.Phase.START));
        }

        /**
         * Triggers the event LevelTick with Phase.END when a level tick is posted.
         * @param event the level tick event
         */
        @SubscribeEvent
        public void onLevelTick(LevelTickEvent.Post event) {
            EventDispatcher.post(new TickingEvents.LevelTick(event.getLevel(), TickingEvents.Phase.END));
        }

        /**
         * Triggers the event LevelTick with Phase.START when a level tick is posted.
         * @param event the level tick event
         */
        @SubscribeEvent
        public void onLevelTick(LevelTickEvent.Pre event) {
            EventDispatcher.post(new TickingEvents.LevelTick(event.getLevel(), TickingEvents.Phase.START));
        }

        /**
         * Triggers the event PlayerTick with Phase.START when a player ticks.
         * @param event the player tick event
         */
        @SubscribeEvent
        public void onPlayerTick(PlayerTickEvent.Pre event) {
            EventDispatcher.post(new TickingEvents.PlayerTick(event.getEntity(), TickingEvents.Phase.START));
        }

        /**
         * Triggers the event PlayerTick with Phase.END when a player ticks.
         * @param event the player tick event
         */
        @SubscribeEvent
        public void onPlayerTick(PlayerTickEvent.Post event) {
            EventDispatcher.post(new TickingEvents.PlayerTick(event.getEntity(), TickingEvents.Phase.END));
        }

        /**
         * Triggers the event LivingTick when a living
         * entity's tick is posted.
         * @param event the living entity tick event
         */
        @SubscribeEvent
        public void onLivingTick(EntityTickEvent.Post event) {
            // Non-living entities tick without any common event being posted. Only the Post phase
            // is forwarded.
            if (event.getEntity() instanceof LivingEntity entity) {
                EventDispatcher.post(new LivingEvents.LivingTick(entity));
            }
        }

        /**
         * {@link net.selreren.api.multiplatform.event.living.LivingEvents.LivingDrops}
         */
        @SubscribeEvent
        public void onLivingDrops(LivingDropsEvent event) {
            // A copy of the drops list is passed, so listeners adding or removing entries do not
            // change what the entity actually drops.
            EventDispatcher.post(
                    new LivingEvents.LivingDrops(
                            event.getEntity(),
                            new ArrayList<>(event.getDrops())));
        }

        /**
         * {@link net.selreren.api.multiplatform.event.living.LivingEntityItemUseEvent.Start}
         */
        @SubscribeEvent
        public void onLivingStartUsingItem(LivingEntityUseItemEvent.Start event) {
            // The hand comes from the NeoForge event, since the entity's used hand is only set
            // after the use starts.
            LivingEntityItemUseEvent.Start ourEvent = new LivingEntityItemUseEvent.Start(
                    event.getEntity(),
                    event.getItem(),
                    event.getDuration(),
                    event.getHand()
            );
            EventDispatcher.post(ourEvent);
            // The original use is cancelled when a common listener cancels or leaves the duration
            // at zero or below. Otherwise the listener's duration replaces the original, so a
            // listener that sets 40 makes the use last 40 ticks.
            if (!ourEvent.isCancelled() && ourEvent.getDuration() > 0) {
                event.setDuration(ourEvent.getDuration());
            } else {
                event.setCanceled(true);
            }

            // If the entity is a player, also post the PlayerUseItemEvent
            if (event.getEntity() instanceof Player player) {
                // This is posted after the common event has been applied, so event.getDuration()
                // already holds any duration a listener set. It is posted even when the use was
                // cancelled above, and cancelling it has no effect on the original event.
                EventDispatcher.post(new PlayerUseItemEvent.Start(
                        player,
                        event.getItem(),
                        event.getDuration(),
                        event.getHand()
                ));
            }
        }

        /**
         * {@link net.selreren.api.multiplatform.event.living.LivingEntityItemUseEvent.Stop}
         */
        @SubscribeEvent
        public void onLivingStopUsingItem(LivingEntityUseItemEvent.Stop event) {
            LivingEntityItemUseEvent.Stop ourEvent = new LivingEntityItemUseEvent.Stop(
                    event.getEntity(),
                    event.getItem(),
                    event.getDuration(),
                    event.getEntity().getUsedItemHand()
            );
            EventDispatcher.post(ourEvent);
            // Cancelling only stops the original Stop event. The player-specific event below is
            // still posted either way.
            if (ourEvent.isCancelled()) {
                event.setCanceled(true);
            }
            // If the entity is a player, also post the PlayerUseItemEvent
            if (event.getEntity() instanceof Player player) {
                // The player event is informational here: its cancellation state is never read
                // back.
                EventDispatcher.post(new PlayerUseItemEvent.Stop(
                        player,
                        event.getItem(),
                        event.getDuration(),
                        event.getEntity().getUsedItemHand()
                ));
            }
        }

        /**
         * Triggers the events {@link LivingEntityItemUseEvent.Finish} and
         * {@link PlayerUseItemEvent.Finish} when a living entity finishes using an item.
         */
        @SubscribeEvent
        public void onLivingFinishUsingItem(LivingEntityUseItemEvent.Finish event) {
            LivingEntityItemUseEvent.Finish ourEvent = new LivingEntityItemUseEvent.Finish(
                    event.getEntity(),
                    event.getItem(),
                    event.getDuration(),
                    event.getEntity().getUsedItemHand(),
                    event.getResultStack()
            );
            // The Finish event is fire-and-forget. Neither a cancellation nor a changed result
            // stack is written back to the NeoForge event.
            EventDispatcher.post(ourEvent);

            // If the entity is a player, also post the PlayerUseItemEvent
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

        /**
         * {@link net.selreren.api.multiplatform.event.living.LivingEvents.LivingExperienceDrop}
         * @param event the living experience drop event
         */
        @SubscribeEvent
        public void onLivingExpDrop(LivingExperienceDropEvent event) {
            // Create a new LivingExperienceDrop event with the original event's data
            LivingEvents.LivingExperienceDrop ourEvent = new LivingEvents.LivingExperienceDrop(
                    event.getEntity(),
                    event.getAttackingPlayer(),
                    event.getDroppedExperience()
            );

            // Post the platform event
            EventDispatcher.post(ourEvent);

            // Update the original event with the new drop value
            event.setDroppedExperience(ourEvent.getDroppedExperience());

        }
        /**
         * {@link net.selreren.api.multiplatform.event.living.LivingEvents.LivingDeath}
         * {@link net.selreren.api.multiplatform.event.player.PlayerDeathEvent}
         *
         * @param event The event triggered when a living entity dies
         */
        @SubscribeEvent
        public void onLivingDeath(LivingDeathEvent event) {
            // Create and post the LivingDeath event
            LivingEvents.LivingDeath evt = new LivingEvents.LivingDeath(event.getEntity(), event.getSource());
            // Either the generic death event or the player death event can cancel the death. One
            // cancellation is enough, and neither can undo the other.
            EventDispatcher.post(evt);

            // Cancel the original event if the custom event was canceled
            if (evt.isCancelled()) {
                event.setCanceled(true);
            }

            // If the entity is a player, also post the PlayerDeath event
            if (event.getEntity() instanceof Player player) {
                // The player death event is posted even when the generic death event was already
                // cancelled.
                PlayerDeathEvent playerEvent = new PlayerDeathEvent(player, event.getSource());

                EventDispatcher.post(playerEvent);

                if (playerEvent.isCancelled()) {
                    event.setCanceled(true);
                }
            }
        }

        /**
         * {@link net.selreren.api.multiplatform.event.living.LivingEvents.LivingHeal}
         */
        @SubscribeEvent
        public void onLivingHeal(LivingHealEvent event) {
            // Create a new LivingHeal event with the original event's data
            LivingEvents.LivingHeal evt = new LivingEvents.LivingHeal(
                    event.getEntity(),
                    event.getAmount()
            );

            // Post the platform event
            EventDispatcher.post(evt);

            // Update the original event with the new healing amount
            if (evt.getAmount() != event.getAmount()) {
                // The amount is written back only when it differs. Because the comparison is
                // exact, any listener change, even a tiny float change, is applied.
                event.setAmount(evt.getAmount());
            }
        }

        /**
         * {@link net.selreren.api.multiplatform.event.entity.EntityEvents.EntityJumpEvent}
         * {@link net.selreren.api.multiplatform.event.player.PlayerJumpEvent}
         * @param event The event triggered when a living entity jumps
         */
        @SubscribeEvent
        public void onLivingJump(LivingEvent.LivingJumpEvent event) {
            // Always post the generic EntityJumpEvent
            EventDispatcher.post(new EntityEvents.EntityJumpEvent(event.getEntity()));

            // If the entity is a player, also post the PlayerJumpEvent
            if (event.getEntity() instanceof Player player) {
                EventDispatcher.post(new PlayerJumpEvent(player));
            }
        }

        /**
         * EntityEvents.EntityJoinLevel
         * @param event The event triggered when an entity joins the level
         */
        @SubscribeEvent
        public void onEntityJoin(EntityJoinLevelEvent event) {
            EventDispatcher.post(new EntityEvents.EntityJoinLevel(event.getEntity(), event.getLevel()));
        }

        /**
         * EntityEvents.MobSpawn - only fires for Mob entities
         * @param event The event triggered when an entity joins the level
         */
        @SubscribeEvent
        public void onMobSpawn(EntityJoinLevelEvent event) {
            // This shares EntityJoinLevelEvent with onEntityJoin. A mob joining a server-side
            // level therefore produces both EntityJoinLevel and MobSpawn. Client-side levels are
            // skipped because they are not ServerLevelAccessor.
            if (event.getEntity() instanceof Mob mob &&
                    event.getLevel() instanceof ServerLevelAccessor serverLevelAccessor) {
                EventDispatcher.post(new EntityEvents.MobSpawn(mob, serverLevelAccessor));
            }
        }

        /**
         * {@link net.selreren.api.multiplatform.event.player.PlayerSleepEvent}
         * @param event The event triggered when a player tries to sleep
         */
        @SubscribeEvent
        public void onPlayerSleep(CanPlayerSleepEvent event) {
            // Create and post the custom player sleep event
            PlayerSleepEvent evt = new PlayerSleepEvent(event.getEntity(), event.getPos());
            // NeoForge sleep checks are not cancellable directly, so a cancelled common event is
            // turned into a sleeping problem instead.
            EventDispatcher.post(evt);

            // If the event was canceled, prevent the player from sleeping
            if (evt.isCancelled()) {
                // Setting a BedSleepingProblem prevents sleeping
                event.setProblem(Player.BedSleepingProblem.OTHER_PROBLEM);
            }
        }

        /**
         * Triggered when a living entity is hurt.
         * {@link net.selreren.api.multiplatform.event.living.LivingEvents.LivingHurt}
         * @param event The event triggered when a living entity is hurt.
         */
        @SubscribeEvent
        public void onLivingHurt(LivingIncomingDamageEvent event) {
            // Create and post the custom living hurt event
            LivingEvents.LivingHurt evt = new LivingEvents.LivingHurt(event.getEntity(), event.getSource(), event.getAmount());
            // A cancelled hurt event drops the damage entirely. A changed amount, for example 6.0
            // lowered to 2.0, replaces the incoming damage.
            EventDispatcher.post(evt);

            // If the event was canceled, cancel the damage; otherwise apply the new amount
            if (evt.isCancelled()) {
                event.setCanceled(true);
            } else if (evt.getAmount() != event.getAmount()) {
                event.setAmount(evt.getAmount());
            }
        }

        /**
         * BlockEvents.PlayerBreakBlock
         */
        @SubscribeEvent
        public void onBlockBreak(BlockEvent.BreakEvent event) {
            Player player = event.getPlayer();
            BlockState state = event.getState();
            // The cast assumes the break event's level is a full Level. isClientSide and
            // getBlockEntity are called on it.
            Level level = (Level)event.getLevel();
            BlockPos pos = event.getPos();
            // Compute the XP drop only on the server side.
            int xp = 0;
            // The XP stays 0 on the client side. Listeners therefore see 0 there even for blocks
            // that drop experience.
            if (!level.isClientSide()) {
                BlockEntity be = level.getBlockEntity(pos);
                // The XP is computed from the block, the block entity at the position (which may
                // be absent) and the player's main-hand item. It is reported to listeners only and
                // is not written back to the break event.
                xp = state.getBlock().getExpDrop(state, level, pos, be, player, player.getMainHandItem());
            }
            EventDispatcher.post(new BlockEvents.PlayerBreakBlock(player, level, pos, state, xp));
        }

        /**
         * BlockEvents.EntityBlockPlace
         */
        @SubscribeEvent
        public void onEntityBlockPlace(BlockEvent.EntityPlaceEvent event) {
            // A multi-place event also reaches this listener of its parent type; its own handler
            // below posts it.
            if (event instanceof BlockEvent.EntityMultiPlaceEvent) return;
            EventDispatcher.post(new BlockEvents.EntityBlockPlace(
                    event.getEntity(),
                    event.getLevel(),
                    event.getPos(),
                    event.getPlacedBlock()
            ));
        }

        /**
         * BlockEvents.EntityBlockPlace (multi-block)
         */
        @SubscribeEvent
        public void onEntityMultiPlace(BlockEvent.EntityMultiPlaceEvent event) {
            // Forward to our generic EntityBlockPlace event
            EventDispatcher.post(new BlockEvents.EntityBlockPlace(
                    event.getEntity(),
                    event.getLevel(),
                    event.getPos(),
                    event.getPlacedBlock()
            ));
        }

        /**
         * BlockEvents.BlockNeighborNotify
         */
        @SubscribeEvent
        public void onNeighborNotify(BlockEvent.NeighborNotifyEvent event) {
            EventDispatcher.post(new BlockEvents.BlockNeighborNotify(
                    event.getLevel(),
                    event.getPos(),
                    event.getState()
            ));
        }

        /**
         * BlockEvents.FarmlandTrample
         */
        @SubscribeEvent
        public void onFarmlandTrample(BlockEvent.FarmlandTrampleEvent event) {
            // Forward directly.
            BlockEvents.FarmlandTrample ev =
                    new BlockEvents.FarmlandTrample(event.getEntity(), event.getLevel(), event.getPos());
            EventDispatcher.post(ev);
            if (ev.isCancelled()) {
                event.setCanceled(true);
            }
        }

        /**
         * BlockEvents.CropGrowPre
         */
        @SubscribeEvent
        public void onCropGrowPre(CropGrowEvent.Pre event) {
            EventDispatcher.post(new BlockEvents.CropGrowPre(
                    event.getLevel(),
                    event.getPos(),
                    event.getState()
            ));
        }

        /**
         * BlockEvents.CropGrowPost
         */
        @SubscribeEvent
        public void onCropGrowPost(CropGrowEvent.Post event) {
            EventDispatcher.post(new BlockEvents.CropGrowPost(
                    event.getLevel(),
                    event.getPos(),
                    event.getState()
            ));
        }

        /**
         * BlockEvents.FluidPlaceBlock
         */
        @SubscribeEvent
        public void onFluidPlaceBlock(BlockEvent.FluidPlaceBlockEvent event) {
            EventDispatcher.post(new BlockEvents.FluidPlaceBlock(
                    event.getLevel(),
                    event.getPos(),
                    event.getState()
            ));
        }

        /**
         * BlockEvents.PortalSpawn
         */
        @SubscribeEvent
        public void onPortalSpawn(BlockEvent.PortalSpawnEvent event) {
            EventDispatcher.post(new BlockEvents.PortalSpawn(
                    event.getLevel(),
                    event.getPos(),
                    event.getPortalSize()
            ));
        }

        /**
         * BlockEvents.CreateFluidSource
         */
        @SubscribeEvent
        public void onCreateFluidSource(CreateFluidSourceEvent event) {
            // Get the vanilla-computed value
            boolean allowed = event.getVanillaResult();
            // Wrap into our platform event
            BlockEvents.CreateFluidSource ev =
                    new BlockEvents.CreateFluidSource(event.getLevel(), event.getPos(), allowed);
            // The event starts with the vanilla-computed result, so listeners that do nothing
            // leave the conversion unchanged.
            EventDispatcher.post(ev);
            // Apply the (possibly modified) result back
            event.setCanConvert(ev.getResult());
        }

        /**
         * BlockEvents.BlockToolModification
         */
        @SubscribeEvent
        public void onBlockToolModification(BlockEvent.BlockToolModificationEvent event) {
            EventDispatcher.post(new BlockEvents.BlockToolModification(
                    event.getLevel(),
                    event.getPos(),
                    event.getState()
            ));
        }

        /**
         * BossBarEvents.BossBarClientUpdate
         */
        @SubscribeEvent
        public void onBossEventProgress(CustomizeGuiOverlayEvent.BossEventProgress event) {
            // The values are read from the client-side interpolating boss bar, so the progress
            // reflects the lerped value.
            LerpingBossEvent boss = event.getBossEvent();
            UUID id = boss.getId();

            EventDispatcher.post(new BossBarEvents.BossBarClientUpdate(
                    id,
                    boss.getName(),
                    boss.getProgress(),
                    boss.getColor(),
                    boss.getOverlay()
            ));
        }


        // =====================
        // PlayerEvents
        // =====================
        
        /**
         * PlayerRespawnEvent
         */
        @SubscribeEvent
        public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
            EventDispatcher.post(new PlayerRespawnEvent(event.getEntity()));
        }
        
        /**
         * PlayerAttackEvent
         */
        @SubscribeEvent
        public void onPlayerAttack(AttackEntityEvent event) {
            EventDispatcher.post(new PlayerAttackEvent(event.getEntity(), event.getTarget()));
        }
        
        /**
         * PlayerChangeDimension
         */
        @SubscribeEvent
        public void onPlayerChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
            EventDispatcher.post(new PlayerChangeDimensionEvent(event.getEntity(), event.getFrom(), event.getTo()));
        }
        
        /**
         * PlayerOpenMenuEvent
         */
        @SubscribeEvent
        public void onPlayerOpenContainer(PlayerContainerEvent.Open event) {
            EventDispatcher.post(new PlayerOpenMenuEvent(event.getEntity(), event.getContainer()));
        }

    }

    // ------------------------------------------------------------------------
    // Client-side handler
    // ------------------------------------------------------------------------

    @EventBusSubscriber(value = Dist.CLIENT, modid = "oblivious_core")
    private static class NeoForgeClientEventHandler {


        /**
         * Client handlers are static because the annotation-based subscription registers the class
         * rather than an instance.
         */
        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            EventDispatcher.post(new TickingEvents.ClientTick(Minecraft.getInstance(), TickingEvents.Phase.END));
        }

        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Pre event) {
            EventDispatcher.post(new TickingEvents.ClientTick(Minecraft.getInstance(), TickingEvents.Phase.START));
        }

        /**
         * Forwards camera angles and applies the possibly modified values back.
         */
        @SubscribeEvent
        public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
            // Yaw, pitch and roll are always written back, even if no listener changed them.
            ViewportEvents.ComputeCameraAngles e = new ViewportEvents.ComputeCameraAngles(event.getRenderer(), event.getCamera(), event.getPartialTick(), event.getYaw(), event.getPitch(), event.getRoll());
            EventDispatcher.post(e);
            event.setYaw(e.getYaw());
            event.setPitch(e.getPitch());
            event.setRoll(e.getRoll());
        }

        /**
         * Forwards the FOV computation and applies the possibly modified value back.
         */
        @SubscribeEvent
        public static void onComputeFov(ViewportEvent.ComputeFov event) {
            ViewportEvents.ComputeFov e = new ViewportEvents.ComputeFov(event.getRenderer(), event.getCamera(), event.getPartialTick(), event.getFOV(), event.usedConfiguredFov());
            EventDispatcher.post(e);
            // The common FOV is narrowed to float before being applied.
            event.setFOV((float)e.getFOV());
        }

        

        /**
         * Only the Post phase of each GUI layer is forwarded, so listeners draw after the vanilla
         * layer has rendered.
         */
        @SubscribeEvent
        public static void onRenderGuiLayer(RenderGuiLayerEvent.Post event) {
            // Map NeoForge overlay identifier to our generic HudElement enum
            HudElement element = mapOverlayId(event.getName());

            // Post the generic platform event
            EventDispatcher.post(new HudOverlayRenderEvent(
                    event.getGuiGraphics(),
                    element
            ));
        }

        /**
         * Map a NeoForge overlay id to a {@link HudElement}. Unknown ids return {@link HudElement#UNKNOWN}.
         */
        private static HudElement mapOverlayId(ResourceLocation id) {
            // Only the path of the id is matched, so overlays from any namespace with a matching
            // path map to the same element.
            final String path = id.getPath();
            return switch (path) {
                case "vignette" -> HudElement.VIGNETTE;
                case "spyglass" -> HudElement.SPYGLASS;
                case "helmet" -> HudElement.HELMET;
                case "frostbite" -> HudElement.FROSTBITE;
                case "portal" -> HudElement.PORTAL;
                case "hotbar" -> HudElement.HOTBAR;
                case "crosshair" -> HudElement.CROSSHAIR;
                case "boss_event_progress" -> HudElement.BOSSBAR;
                case "player_health" -> HudElement.PLAYER_HEALTH;
                case "armor_level" -> HudElement.ARMOR;
                case "food_level" -> HudElement.FOOD;
                case "air_level" -> HudElement.AIR;
                case "mount_health" -> HudElement.MOUNT_HEALTH;
                case "jump_bar" -> HudElement.JUMP_BAR;
                case "experience_bar" -> HudElement.EXPERIENCE;
                case "item_name" -> HudElement.ITEM_NAME;
                case "sleep_fade" -> HudElement.SLEEP_FADE;
                case "potion_icons" -> HudElement.POTION_ICONS;
                case "debug_text" -> HudElement.DEBUG;
                case "fps_graph" -> HudElement.FPS_GRAPH;
                case "record_overlay" -> HudElement.RECORD_OVERLAY;
                case "title_text" -> HudElement.TITLE;
                case "subtitles" -> HudElement.SUBTITLES;
                case "scoreboard" -> HudElement.SCOREBOARD;
                case "chat_panel" -> HudElement.CHAT;
                case "player_list" -> HudElement.PLAYER_LIST;
                case "custom" -> HudElement.CUSTOM;
                // Overlay names not listed here are still posted, as UNKNOWN, so listeners see
                // every layer.
                default -> HudElement.UNKNOWN;
            };
        }

        @SubscribeEvent
        public static void onClientPlayerLogin(ClientPlayerNetworkEvent.LoggingIn event) {
            // The login event posts the player's client level, not the player itself.
            EventDispatcher.post(new ClientPlayerConnexionEvent.LoggedIn(event.getPlayer().clientLevel));
        }

        @SubscribeEvent
        public static void onClientPlayerLogout(ClientPlayerNetworkEvent.LoggingOut event) {
            // The player may be absent
            if (event.getPlayer() == null) {
                return;
            }
            // This event is fired when the player logs out or leaves the world
            EventDispatcher.post(new ClientPlayerConnexionEvent.LoggedOut(event.getPlayer().clientLevel));
        }

        /**
         * The same handler receives every render stage, once per stage per frame.
         */
        @SubscribeEvent
        public static void onStage(RenderLevelStageEvent event) {
            RenderLevelStageEvent.Stage stage = event.getStage();
            RenderLevelStageEvents.Stage commonStage;
            // Only these stages are forwarded. Any other stage is logged and dropped without
            // posting.
            if (stage == RenderLevelStageEvent.Stage.AFTER_SKY) {
                commonStage = RenderLevelStageEvents.Stage.AFTER_SKY;
            } else if (stage == RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS) {
                commonStage = RenderLevelStageEvents.Stage.AFTER_SOLID_BLOCKS;
            } else if (stage == RenderLevelStageEvent.Stage.AFTER_CUTOUT_MIPPED_BLOCKS_BLOCKS) {
                // The NeoForge constant name differs from the common one, but both denote the
                // cutout-mipped stage.
                commonStage = RenderLevelStageEvents.Stage.AFTER_CUTOUT_MIPPED_BLOCKS;
            } else if (stage == RenderLevelStageEvent.Stage.AFTER_CUTOUT_BLOCKS) {
                commonStage = RenderLevelStageEvents.Stage.AFTER_CUTOUT_BLOCKS;
            } else if (stage == RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
                commonStage = RenderLevelStageEvents.Stage.AFTER_ENTITIES;
            } else if (stage == RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES) {
                commonStage = RenderLevelStageEvents.Stage.AFTER_BLOCK_ENTITIES;
            } else if (stage == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
                commonStage = RenderLevelStageEvents.Stage.AFTER_TRANSLUCENT_BLOCKS;
            } else if (stage == RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS) {
                commonStage = RenderLevelStageEvents.Stage.AFTER_TRIPWIRE_BLOCKS;
            } else if (stage == RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
                commonStage = RenderLevelStageEvents.Stage.AFTER_PARTICLES;
            } else if (stage == RenderLevelStageEvent.Stage.AFTER_WEATHER) {
                commonStage = RenderLevelStageEvents.Stage.AFTER_WEATHER;
            } else if (stage == RenderLevelStageEvent.Stage.AFTER_LEVEL) {
                commonStage = RenderLevelStageEvents.Stage.AFTER_LEVEL;
            } else {
                System.out.println("\u274c Unhandled Forge stage: " + stage);
                return;
            }

            // Construct a fresh view matrix from the camera every time

            Camera cam = event.getCamera();

            // The view matrix is built from the camera's rotation and position on every call. It
            // rotates by pitch, then by yaw plus 180 degrees, then translates by the negated
            // camera position, so the camera ends at the origin. For example, a camera at (10, 64,
            // -5) translates the world by (-10, -64, 5).
            Matrix4f viewMatrix = new Matrix4f()
                    .rotateX((float)Math.toRadians(cam.getXRot()))
                    .rotateY((float)Math.toRadians(cam.getYRot() + 180))
                    .translate(
                            (float)-cam.getPosition().x,
                            (float)-cam.getPosition().y,
                            (float)-cam.getPosition().z
                    );

            

            // The projection matrix and frustum are passed straight from NeoForge, while the view
            // matrix is the one computed above.
            EventDispatcher.post(new RenderLevelStageEvents(
                    commonStage,
                    event.getLevelRenderer(),
                    viewMatrix,
                    event.getProjectionMatrix(),
                    event.getRenderTick(),
                    event.getPartialTick(),
                    cam,
                    event.getFrustum()
            ));
        }


    }

    // ------------------------------------------------------------------------
    // Client lifecycle events
    // ------------------------------------------------------------------------

    @EventBusSubscriber(modid = "oblivious_core")
    public static class ClientLifecycleEvents {
        /**
         * Posts the client setup event and the render stage registration event.
         */
        @SubscribeEvent
        public static void onClientInit(FMLClientSetupEvent event) {
            // Client setup is posted first, and the stage registration event second.
            EventDispatcher.post(new ClientSetupEvent());
            EventDispatcher.post(new RenderLevelStageEvent.RegisterStageEvent());
        }
    }

    // ------------------------------------------------------------------------
    // Server-side handler
    // ------------------------------------------------------------------------

    private static class NeoForgeServerHandler {
        /**
         * Forwards ServerStartingEvent as ServerStartingEvents
         */
        @SubscribeEvent
        public void onServerStarting(ServerStartingEvent event) {
            EventDispatcher.post(new ServerStartingEvents(event.getServer()));
        }

        /**
         * ServerStartedEvent is posted on the server side once the setup is finished
         */
        @SubscribeEvent
        public void onServerStarted(ServerStartedEvent event) {
            EventDispatcher.post(new ServerStartedEvents(event.getServer()));
        }

        /**
         * ServerAboutToStartEvent is posted before the server starts
         */
        @SubscribeEvent
        public void onServerAboutToStart(ServerAboutToStartEvent event) {
            EventDispatcher.post(new ServerAboutToStartEvents(event.getServer()));
        }
    }
}
