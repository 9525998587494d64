/*
 * Tests what the library builds from the META-INF/oblivious-meta.obvm files on the class path: the
 * parsed EVENT, PACKET and VARIABLE lists, the subscribers registered from them, payload types in
 * each direction, and variable scopes. One test installs server-side PlatformHooks only for a
 * single register call and restores the previous hooks in finally. It must do so because the hooks
 * are global, and other tests assert a client environment.
 */
package net.selreren.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import host.game.Game;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.selreren.api.multiplatform.AutoEventRegister;
import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.annotation.event.Subscribes;
import net.selreren.api.multiplatform.annotation.mod.ClientOnly;
import net.selreren.api.multiplatform.event.ObliviousEvent;
import net.selreren.api.multiplatform.platform.PlatformHooks;
import net.selreren.api.multiplatform.platform.PlatformServices;
import net.selreren.api.multiplatform.variables.VarScope;
import net.selreren.api.network.oblivioustests.variables.MapVars;
import net.selreren.api.network.oblivioustests.variables.PlayerVariables;
import net.selreren.api.network.variables.AutoVariableRegister;
import net.selreren.api.network.variables.ObliviousVariables;
import net.selreren.api.util.shared.MetaFileParser;
import net.selreren.api.v1.time.data.WorldTimeVariables;
import testmod.EventLog;
import testmod.Sessions;

/** What the meta files on the class path set up: subscribers, packets and variables. */
class MetaFileTest {
    static class TestEvent extends ObliviousEvent { }

    /**
     * Counts the calls to each handler: static counters for the static handlers and a field for
     * the instance handler. This lets the test see which methods AutoEventRegister hooked up.
     */
    static class ClientOnlySubscriber {
        static int plain;
        static int clientOnly;
        int instance;

        @Subscribes
        static void plain(TestEvent event) {
            plain++;
        }

        @Subscribes
        @ClientOnly
        static void clientOnly(TestEvent event) {
            clientOnly++;
        }

        @Subscribes
        void instance(TestEvent event) {
            instance++;
        }
    }

    @Test
    void copiesOfTheMetaFileAreMerged() {
        // Entries have the form className|SIDE. The assertions expect the lines from every copy of
        // this resource on the class path, merged under each key.
        Map<String, List<String>> meta = MetaFileParser.parse("META-INF/oblivious-meta.obvm");
        assertTrue(meta.get("EVENT").containsAll(List.of("net.selreren.api.v1.time.TimeCycleCommand|COMMON", "testmod.EventLog|COMMON")));
        // These are exact counts, so adding a PACKET or VARIABLE line to any copy of the meta file
        // changes them.
        assertEquals(3, meta.get("PACKET").size());
        assertEquals(4, meta.get("VARIABLE").size());
    }

    @Test
    void listedSubscribersHaveTheirStaticAndInstanceMethodsCalled() {
        Game game = Sessions.start();
        try {
            TestEvent event = new TestEvent();
            // The event reaches EventLog because that class is listed under EVENT with side
            // COMMON.
            EventDispatcher.post(event);
            assertTrue(EventLog.EVENTS.contains(event));
            // The instance method registered this command when the commands were built.
            assertTrue(Sessions.run(game, "/testmod_hello").contains("hello from testmod"));
        } finally {
            game.stop();
        }
    }

    @Test
    void aRegisteredObjectGetsItsEventsAndClientOnlyMethodsAreSkippedOnAServer() {
        ClientOnlySubscriber subscriber = new ClientOnlySubscriber();
        PlatformHooks client = PlatformServices.get();
        // Because isClientEnvironment returns false only while register runs, the @ClientOnly
        // method is never registered; the zero count below checks this.
        PlatformServices.setHooks(new PlatformHooks() {
            @Override public void registerModEventHandler(Consumer<Object> handler) { }
            @Override public boolean isClientEnvironment() { return false; }
            @Override public boolean isModLoaded(String modid) { return false; }
        });
        try {
            AutoEventRegister.register(subscriber);
        } finally {
            // Restored in finally because PlatformServices is global and HostBootTest asserts a
            // client environment.
            PlatformServices.setHooks(client);
        }
        // Posted after the client hooks are back. The 0 for clientOnly therefore shows that the
        // method was never registered, not that dispatch filtered it out. The counters are static
        // and start at 0, and this is the only test that registers a ClientOnlySubscriber, so each
        // handler that was hooked up counts exactly 1.
        EventDispatcher.post(new TestEvent());
        assertEquals(1, ClientOnlySubscriber.plain);
        assertEquals(0, ClientOnlySubscriber.clientOnly);
        assertEquals(1, subscriber.instance);
    }

    @Test
    void listedPacketsAndVariablesAreRegistered() {
        class_2960 check = class_2960.method_60655("oblivious_core", "checkvarss2cpacket");
        class_2960 ping = class_2960.method_60655("oblivious_core", "pingpongtestpacket");
        class_2960 teleport = class_2960.method_60655("oblivious_core", "requestteleports2bpacket");
        // playS2C and playC2S are separate registries. Each packet is looked up in both to show
        // that it was added only in its own direction(s).
        assertNotNull(PayloadTypeRegistry.playS2C().get(check));
        assertNull(PayloadTypeRegistry.playC2S().get(check));
        assertNotNull(PayloadTypeRegistry.playS2C().get(ping));
        assertNotNull(PayloadTypeRegistry.playC2S().get(ping));
        assertNotNull(PayloadTypeRegistry.playC2S().get(teleport));
        assertNull(PayloadTypeRegistry.playS2C().get(teleport));

        assertEquals(VarScope.WORLD, ObliviousVariables.getScope(WorldTimeVariables.class));
        assertEquals(VarScope.MAP, ObliviousVariables.getScope(MapVars.class));
        // These scopes come from a registration done before this test. AutoVariableRegister::run
        // is called again below, inside capture, so that its log output can be searched.
        assertEquals(VarScope.PLAYER_LIFETIME, ObliviousVariables.getScope(PlayerVariables.class));
        // The test copy's "|lifetime" line names no scope: it is logged and skipped.
        assertTrue(Sessions.capture(true, AutoVariableRegister::run).contains("Failed to register: " + PlayerVariables.class.getName()));
    }
}
