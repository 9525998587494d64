package net.selreren.api.fabric.mixin.fluid;

import java.util.Objects;

import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.block.BlockEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3610;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for {@link class_3610} (the fluid state) to implement <b>fluid</b> events.
 * <p>
 * This mixin hooks into the {@code randomTick} method of a fluid to detect
 * when a fluid becomes a source block and triggers a {@link BlockEvents.CreateFluidSource}
 * event after the tick.
 * </p>
 * <p>
 * The check runs after the tick, through
 * {@link net.minecraft.server.MinecraftServer#execute(Runnable)}.
 * </p>
 *
 * @see BlockEvents.CreateFluidSource
 */
@Mixin(class_3610.class)
public abstract class FluidStateMixin {
    /**
     * Injects at the end of {@code randomTick}.
     * If the fluid was not a source before the tick but becomes a source
     * after the tick, a {@link BlockEvents.CreateFluidSource} event is dispatched.
     *
     * @param level         the level containing the fluid
     * @param blockPos      the position of the fluid block
     * @param randomSource  the random source for the tick
     * @param ci            the callback info
     * @see BlockEvents.CreateFluidSource
     * @see net.minecraft.server.MinecraftServer#execute(Runnable)
     */
    @Inject(method = "randomTick", at = @At("TAIL"))
    private void onRandomTick(class_1937 level, class_2338 blockPos, class_5819 randomSource, CallbackInfo ci) {
        class_3610 fluidState = (class_3610) (Object) this;
        // A fluid state is immutable, so this is still the state the tick started from.
        final boolean wasSource = fluidState.method_15771();

        // The check goes through the server executor, which runs it at once on the server thread,
        // after randomTick has put the new fluid state in the level, or queues it from elsewhere.
        // requireNonNull throws if the level has no server, as on a client level.
        Objects.requireNonNull(level.method_8503()).execute(() -> {
            // The fluid is re-read from the level at the position, since this mixin instance is an
            // immutable state and does not change.
            class_3610 newState = level.method_8316(blockPos);
            // Fires only on a change from non-source to source; a block that was already a source
            // never triggers the event.
            if (!wasSource && newState.method_15771()) { // If it GAINED source status
                // The flag is always true, because this branch only runs when a source was gained.
                BlockEvents.CreateFluidSource event = new BlockEvents.CreateFluidSource(level, blockPos, true);
                EventDispatcher.post(event);
            }
        });
    }
}
