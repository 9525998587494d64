// Stand-in for Minecraft's Minecraft (intermediary class_310): the client: its level and player, HUD, options, sound, the connection it handles each tick (with Fabric API's client tick callbacks) and the resource reload that runs the registered reload listeners.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;

public class class_310 implements Executor {
    private static class_310 instance;

    public class_638 field_1687;
    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public final class_329 field_1705;
    public final class_757 field_1773;
    public class_437 field_1755;
    private final class_1142 musicManager = new class_1142();
    private final class_1144 soundManager = new class_1144();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final class_3300 resourceManager = new class_3300() { };
    private class_634 connection;

    public class_310() {
        instance = this;
        RenderSystem.initRenderThread();
        this.field_1705 = new class_329(this);
        this.field_1773 = new class_757(this);
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_634 method_1562() {
        return connection;
    }

    public void connect(class_2535 serverConnection) {
        this.connection = new class_634(this, serverConnection);
    }

    public class_1142 method_1538() {
        return musicManager;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    @Override
    public void execute(Runnable task) {
        // Always queues the task until the next tick; the game runs it at once when called from
        // its own thread outside a running task.
        tasks.add(task);
    }

    public void tick() {
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        if (connection != null) {
            connection.handleIncoming();
            if (!connection.isConnected()) disconnect();
        }
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void render(float partialTick) {
        field_1773.render(partialTick);
    }

    public void disconnect() {
        connection = null;
        field_1687 = null;
        field_1724 = null;
    }

    /** Runs every client reload listener registered through Fabric API, in order. */
    public CompletableFuture<Void> method_1521() {
        class_3302.class_4045 barrier = CompletableFuture::completedFuture;
        List<CompletableFuture<Void>> reloads = new ArrayList<>();
        for (IdentifiableResourceReloadListener listener : ResourceManagerHelper.get(class_3264.field_14188).listeners()) {
            // Uses Runnable::run as the background executor and a barrier that completes at once,
            // so prepare work runs on the calling thread without waiting for other listeners; the
            // game uses a worker pool and waits.
            reloads.add(listener.method_25931(barrier, resourceManager, Runnable::run, this));
        }
        return CompletableFuture.allOf(reloads.toArray(new CompletableFuture[0]));
    }
}
