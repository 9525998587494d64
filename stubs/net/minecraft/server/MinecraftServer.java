// Stand-in for Minecraft's MinecraftServer (net.minecraft.server.MinecraftServer, not renamed by intermediary): the overworld, the nether and the end, the players, the commands and the tick loop, with Fabric API's lifecycle and tick callbacks where Fabric fires them.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1267;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_32;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_7157;

public class MinecraftServer implements Executor {
    private final Map<class_5321<class_1937>, class_3218> field_4589 = new LinkedHashMap<>();
    private final class_32.class_5143 field_23784;
    private final class_3324 playerList = new class_3324(this);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final boolean dedicated;
    private class_2170 commands;
    private class_1267 difficulty = class_1267.field_5802;
    private UUID owner;
    private Thread thread;
    private boolean runningTasks;

    public MinecraftServer(class_32.class_5143 storage, boolean dedicated) {
        this.field_23784 = storage;
        this.dedicated = dedicated;
    }

    /** Creates the levels, then fires starting, builds the commands (command registration) and fires started. */
    public void start() {
        thread = Thread.currentThread();
        for (class_5321<class_1937> dimension : java.util.List.of(class_1937.field_25179, class_1937.field_25180, class_1937.field_25181)) {
            field_4589.put(dimension, new class_3218(this, dimension, field_23784.method_27424(dimension)));
        }
        // Levels exist before starting fires here; under Fabric they load after it.
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
        commands = new class_2170(dedicated ? class_2170.class_5364.field_25420 : class_2170.class_5364.field_25421, new class_7157() { });
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    public void tick() {
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        playerList.handleIncoming();
        runTasks();
        for (class_3218 level : field_4589.values()) level.tick();
        playerList.sendTime();
        runTasks();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Fires stopping, disconnects every player, saves every level's data and fires stopped. */
    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        playerList.removeAll();
        for (class_3218 level : field_4589.values()) level.method_17983().method_125();
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }

    /** On the server's own thread a task runs at once, unless a queued task is running; otherwise it is queued. */
    @Override
    public void execute(Runnable task) {
        if (runningTasks || Thread.currentThread() != thread) tasks.add(task);
        else task.run();
    }

    private void runTasks() {
        runningTasks = true;
        Runnable task;
        try {
            while ((task = tasks.poll()) != null) task.run();
        } finally {
            runningTasks = false;
        }
    }

    public class_3218 method_3847(class_5321<class_1937> dimension) {
        return field_4589.get(dimension);
    }

    public class_3218 method_30002() {
        return field_4589.get(class_1937.field_25179);
    }

    public Iterable<class_3218> method_3738() {
        return field_4589.values();
    }

    public class_3324 method_3760() {
        return playerList;
    }

    public class_2170 method_3734() {
        return commands;
    }

    public class_1267 getDifficulty() {
        return difficulty;
    }

    /**
     * Ignores forced; Minecraft leaves a locked difficulty unchanged unless forced.
     */
    public void method_3776(class_1267 difficulty, boolean forced) {
        this.difficulty = difficulty;
    }

    /** The singleplayer owner is an operator (level 4); everyone else has level 0. */
    public void setOwner(UUID owner) {
        this.owner = owner;
    }

    /**
     * The operator list is never consulted here; Minecraft grants listed operators their level.
     */
    public int permissionLevel(class_3222 player) {
        return !dedicated && player.method_5667().equals(owner) ? 4 : 0;
    }

    /** The console's command source: operator level 4, feedback printed. */
    public class_2168 method_3739() {
        return new class_2168(this, method_30002(), null, 4, message -> System.out.println(message.getString()));
    }
}
