/*
 * Runs the shared startup once a loader has supplied its hooks. setPlatform stores the hook
 * objects in PlatformServices. init then runs, in order: common auto-registration, packet
 * registration, the platform's server and common events, and network use. The Fabric entry point
 * calls setPlatform before init, because init reads PlatformServices.get() and
 * PlatformEvents.get().
 */
package net.selreren.api;

import net.selreren.api.multiplatform.AutoEventRegister;
import net.selreren.api.multiplatform.platform.PlatformEvents;
import net.selreren.api.multiplatform.platform.PlatformHooks;
import net.selreren.api.multiplatform.platform.PlatformItemHooks;
import net.selreren.api.multiplatform.platform.PlatformServices;
import net.selreren.api.network.ModMessages;
import net.selreren.api.network.ObliviousNetwork;

public final class ObliviousCore {
    public static final String MOD_ID = "oblivious_core";

    public static void init() {
        AutoEventRegister.runAllCommon();
        ModMessages.registerStaticPackets();
        ModMessages.autoRegisterAllPackets();
        PlatformEvents.IPlatformEvents platform = PlatformEvents.get();
        platform.registerServerEvents();
        platform.registerCommonEvents();
        ObliviousNetwork.use();

        // Client events and client auto-registration run only in a client environment, and only
        // after all common setup has finished.
        if (PlatformServices.get().isClientEnvironment()) {
            PlatformEvents.get().registerClientEvents();
            AutoEventRegister.runAllClient();
        }
    }

    public static void setPlatform(PlatformHooks hooks, PlatformItemHooks itemHooks) {
        PlatformServices.setHooks(hooks);
        PlatformServices.setItemHooks(itemHooks);
    }
}
