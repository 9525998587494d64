/*
 * Bootstraps the mod under Forge. When the loader constructs this class, it installs
 * Forge-specific implementations into the static holders of the common code: platform hooks,
 * events, mob goals, mod metadata, networking and variables. It then runs the common
 * initialisation. It also subscribes to the mod bus so that automatic variable registration waits
 * until loading has finished.
 */
package net.selreren.api.forge;

import net.selreren.api.ObliviousCore;
import net.selreren.api.forge.impl.ForgeModMetadataAccessor;
import net.selreren.api.forge.network.ForgeMessageHandler;
import net.selreren.api.forge.network.variables.ForgeObliviousVariables;
import net.selreren.api.forge.platforms.ForgePlatformEventsImpl;
import net.selreren.api.forge.platforms.PlatformHooksImpl;
import net.selreren.api.forge.platforms.PlatformItemHooksImpl;
import net.selreren.api.forge.util.mobs.ForgeMobGoalHelper;
import net.selreren.api.interfaces.ModMetadataAccessor;
import net.selreren.api.multiplatform.platform.PlatformEvents;
import net.selreren.api.multiplatform.platform.PlatformServices;
import net.selreren.api.network.ObliviousNetwork;
import net.selreren.api.network.variables.AutoVariableRegister;
import net.selreren.api.network.variables.ObliviousVariables;
import net.selreren.api.v1.mixinsecurity.MixinTaintDetector;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("oblivious_core")
public final class ObliviousCoreForge {
    public ObliviousCoreForge() {

        // Set up platform implementations
        ObliviousCore.setPlatform(
                new PlatformHooksImpl(),
                new PlatformItemHooksImpl()
        );

        PlatformEvents.setImpl(new ForgePlatformEventsImpl());
        PlatformServices.setMobGoalHelper(new ForgeMobGoalHelper());

        ModMetadataAccessor.Holder.set(new ForgeModMetadataAccessor());
        // Gets its own accessor instance, separate from the one stored in
        // ModMetadataAccessor.Holder; both read the same static mod file list.
        MixinTaintDetector.initialize(new ForgeModMetadataAccessor());
        ObliviousNetwork.setHandlerImpl(new ForgeMessageHandler());
        ObliviousVariables.set(new ForgeObliviousVariables());
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.addListener(this::onLoadComplete);


        // Initialize Oblivious APIs common setup
        ObliviousCore.init();
    }
    /**
     * Runs at load completion, after the constructor has installed ForgeObliviousVariables, so the
     * registration goes to the Forge variable backend.
     */
    private void onLoadComplete(FMLLoadCompleteEvent event) {
        AutoVariableRegister.run();
    }


}
