package net.selreren.api.neoforge;

import net.selreren.api.ObliviousCore;
import net.selreren.api.interfaces.ModMetadataAccessor;
import net.selreren.api.multiplatform.platform.PlatformEvents;
import net.selreren.api.multiplatform.platform.PlatformServices;
import net.selreren.api.neoforge.impl.NeoForgeModMetadataAccessor;
import net.selreren.api.neoforge.mobs.NeoForgeMobGoalHelper;
import net.selreren.api.neoforge.network.NeoForgeMessageHandler;
import net.selreren.api.neoforge.network.variables.NeoForgeObliviousVariables;
import net.selreren.api.neoforge.platforms.NeoForgePlatformEventsImpl;
import net.selreren.api.neoforge.platforms.PlatformHooksImpl;
import net.selreren.api.neoforge.platforms.PlatformItemHooksImpl;
import net.selreren.api.network.ObliviousNetwork;
import net.selreren.api.network.variables.AutoVariableRegister;
import net.selreren.api.network.variables.ObliviousVariables;
import net.selreren.api.v1.mixinsecurity.MixinTaintDetector;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

/**
 * Entry point of the **Oblivious Core API** for the NeoForge platform.
 * <p>
 * This class is instantiated by NeoForge at initialization
 * and is responsible for binding all the platform-specific implementations
 * of Oblivious Core to their abstract APIs.
 * </p>
 *
 * <p>This includes:</p>
 * <ul>
 *     <li>Registering platform hooks (items, entities, etc.)</li>
 *     <li>Registering the platform event implementation</li>
 *     <li>Handling mob goal injections</li>
 *     <li>Securing mixins using the MixinTaintDetector</li>
 *     <li>Populating ModMetadataAccessor to inform other APIs</li>
 *     <li>Integrating NeoForge networking to allow unified messaging</li>
 * </ul>
 *
 * @see net.selreren.api.ObliviousCore
 * @see net.selreren.api.interfaces.ModMetadataAccessor
 */
@Mod("oblivious_core")
public final class ObliviousCoreNeoForge {

    /**
     * Constructs the core with the given mod event bus.
     * <p>
     * This constructor is called by NeoForge when
     * the mod is being loaded. It performs all the necessary
     * initialization and injection of implementations.
     *
     * @param modBus The event bus provided by NeoForge
     */
    public ObliviousCoreNeoForge(IEventBus modBus) {
        // Injects platform-specific implementations into the ObliviousCore core handler.
        ObliviousCore.setPlatform(
                new PlatformHooksImpl(),
                new PlatformItemHooksImpl()
        );

        // Registers platform-specific event system implementation.
        PlatformEvents.setImpl(new NeoForgePlatformEventsImpl());

        // Registers a mob goal helper implementing NeoForge-specific logic for goals.
        PlatformServices.setMobGoalHelper(new NeoForgeMobGoalHelper());

        // Registers the metadata accessor used to resolve mod info from other mods.
        ModMetadataAccessor.Holder.set(new NeoForgeModMetadataAccessor());

        // Initializes the mixin taint detection system with a metadata accessor.
        MixinTaintDetector.initialize(new NeoForgeModMetadataAccessor());

        // Injects the NeoForge-specific network implementation.
        ObliviousNetwork.setHandlerImpl(new NeoForgeMessageHandler());

        // Injects the NeoForge variable manager.
        ObliviousVariables.set(new NeoForgeObliviousVariables());

        // Registers the attachment registry on the mod event bus.
        NeoForgeObliviousVariables.ATTACHMENTS.register(modBus);

        // Runs the automatic variable registration.
        AutoVariableRegister.run();

        // Finalizes the setup by triggering Oblivious Core core init.
        ObliviousCore.init();
    }
}
