/*
 * Fabric's common entry point, which fills each shared holder with its Fabric implementation and
 * then starts the shared core. The holders cover hooks, mod metadata, events, mob goals, the
 * network handler and variables. Variable runtime events and automatic variable registration run
 * after the variables holder is set. ObliviousCore.init comes last because it reads
 * PlatformEvents.get() and PlatformServices.get(). Moving it earlier would leave those holders
 * unset.
 */
package net.selreren.api.fabric;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.selreren.api.ObliviousCore;
import net.selreren.api.fabric.impl.FabricModMetadataAccessor;
import net.selreren.api.fabric.network.FabricMessageHandler;
import net.selreren.api.fabric.network.variables.FabricObliviousVariables;
import net.selreren.api.fabric.network.variables.FabricObliviousVariablesRuntimeEvents;
import net.selreren.api.fabric.platform.FabricPlatformEventsImpl;
import net.selreren.api.fabric.platform.PlatformHooksImpl;
import net.selreren.api.fabric.platform.PlatformItemHooksImpl;
import net.selreren.api.fabric.server.FabricServerRef;
import net.selreren.api.fabric.util.mobs.FabricMobGoalHelper;
import net.selreren.api.interfaces.ModMetadataAccessor;
import net.selreren.api.multiplatform.platform.PlatformEvents;
import net.selreren.api.multiplatform.platform.PlatformServices;
import net.selreren.api.network.ObliviousNetwork;
import net.selreren.api.network.variables.AutoVariableRegister;
import net.selreren.api.network.variables.ObliviousVariables;
import net.selreren.api.v1.mixinsecurity.MixinTaintDetector;

public class ObliviousCoreFabric implements ModInitializer {
    @Override
    public void onInitialize(){
        // Only the listener is registered here; FabricServerRef receives the server later, when
        // the SERVER_STARTED event fires.
        ServerLifecycleEvents.SERVER_STARTED.register(FabricServerRef::set);
        ObliviousCore.setPlatform(new PlatformHooksImpl(), new PlatformItemHooksImpl());

        ModMetadataAccessor.Holder.set(new FabricModMetadataAccessor());
        // The detector gets a second FabricModMetadataAccessor instance, separate from the one
        // stored in the Holder.
        MixinTaintDetector.initialize(new FabricModMetadataAccessor());

        // This must precede ObliviousCore.init, which calls PlatformEvents.get() to register
        // server and common events.
        PlatformEvents.setImpl(new FabricPlatformEventsImpl());
        PlatformServices.setMobGoalHelper(new FabricMobGoalHelper());

        ObliviousNetwork.setHandlerImpl(new FabricMessageHandler());

        ObliviousVariables.set(new FabricObliviousVariables());

        FabricObliviousVariablesRuntimeEvents.register();

        AutoVariableRegister.run();

        ObliviousCore.init();
    }
}
