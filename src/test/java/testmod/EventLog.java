/*
 * Acts as a subscriber that the event system calls. record takes every ObliviousEvent into one
 * ordered list and then hands it to the reaction the running test installed. The other handlers
 * register a command, flag client setup and register three reload counters. Sessions.start calls
 * reset, so each test sees only its own events and a no-op reaction.
 */
package testmod;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_3300;
import net.minecraft.class_3302;
import net.selreren.api.multiplatform.annotation.event.EventSubscriber;
import net.selreren.api.multiplatform.annotation.event.Subscribes;
import net.selreren.api.multiplatform.annotation.mod.ClientOnly;
import net.selreren.api.multiplatform.event.ObliviousEvent;
import net.selreren.api.multiplatform.event.client.ClientSetupEvent;
import net.selreren.api.multiplatform.event.commands.CommandsEvents;
import net.selreren.api.multiplatform.event.gltf.RegisterClientReloadListenersEvents;

/** Test subscriber, listed under EVENT in the test copy of the meta file: records every event. */
@EventSubscriber
public class EventLog {
    /**
     * A copy-on-write list lets tests read and stream it while game threads keep appending. Order
     * of posting is kept, which the trample test relies on.
     */
    public static final List<ObliviousEvent> EVENTS = new CopyOnWriteArrayList<>();
    /**
     * reset does not clear this counter, so tests compare it before and after a reload.
     */
    public static final AtomicInteger RELOADS = new AtomicInteger();
    public static volatile boolean clientSetup;
    /** What the running test does with each event, such as cancelling it. */
    public static volatile Consumer<ObliviousEvent> reaction = event -> { };

    @Subscribes
    public static void record(ObliviousEvent event) {
        EVENTS.add(event);
        // The event is logged before the reaction runs, so a reaction that cancels or changes it
        // still finds it in EVENTS.
        reaction.accept(event);
    }

    @Subscribes
    public void registerCommands(CommandsEvents.RegisterCommandsEvent event) {
        event.dispatcher.register(net.minecraft.class_2170.method_9247("testmod_hello")
                .executes(ctx -> {
                    ctx.getSource().method_9226(() -> class_2561.method_43470("hello from testmod"), false);
                    // Returns 1 as the command's result after sending the feedback text.
                    return 1;
                }));
    }

    @Subscribes
    public static void clientSetup(ClientSetupEvent event) {
        clientSetup = true;
    }

    @Subscribes
    @ClientOnly
    public static void reloadListeners(RegisterClientReloadListenersEvents event) {
        event.registerReloadListener(new ReloadCounter());
        // Each of the three counters adds 1 per reload, which gives the +3 the client test
        // expects.
        event.registerReloadListener(new ReloadCounter() { });
        event.registerReloadListener(new ReloadCounter() { });
    }

    public static <T> List<T> of(Class<T> type) {
        // Returns a new list in posting order; isInstance also matches subtypes of the requested
        // type.
        return EVENTS.stream().filter(type::isInstance).map(type::cast).toList();
    }

    public static void reset() {
        EVENTS.clear();
        // Clears the events and restores the no-op reaction. RELOADS and clientSetup are left as
        // they are.
        reaction = event -> { };
    }

    static class ReloadCounter implements class_3302 {
        @Override
        public CompletableFuture<Void> method_25931(class_4045 barrier, class_3300 manager, Executor background, Executor game) {
            // Counts the reload, then passes null to the barrier and returns its future without
            // loading anything.
            RELOADS.incrementAndGet();
            return barrier.method_18352(null);
        }
    }
}
