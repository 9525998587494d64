// Stand-in for Minecraft's ServerLevel (intermediary class_3218): a level on the server: ticks time, weather, blocks and entities, and keeps saved data.
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5425 {
    private final MinecraftServer server;
    private final class_26 dataStorage;
    private final class_5819 random = class_5819.method_43049(0L);
    private int clearWeatherTime;
    private int rainTime;

    public class_3218(MinecraftServer server, class_5321<class_1937> dimension, Path levelFolder) {
        super(dimension, class_2874.of(dimension));
        this.server = server;
        this.dataStorage = new class_26(levelFolder.resolve("data"));
    }

    @Override
    public boolean method_8608() {
        return false;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    @Override
    public class_1267 method_8407() {
        return server.getDifficulty();
    }

    @Override
    public class_3218 method_8410() {
        return this;
    }

    public class_26 method_17983() {
        return dataStorage;
    }

    @Override
    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity instanceof class_3222 player) players.add(player);
        }
        return players;
    }

    public void method_27910(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.clearWeatherTime = clearTime;
        this.rainTime = weatherTime;
        this.raining = raining;
        this.thundering = thundering;
    }

    public int clearWeatherTime() {
        return clearWeatherTime;
    }

    public int rainTime() {
        return rainTime;
    }

    public void tick() {
        ServerTickEvents.START_WORLD_TICK.invoker().onStartTick(this);
        if (clearWeatherTime > 0) {
            clearWeatherTime--;
        } else if (rainTime > 0 && --rainTime == 0) {
            raining = false;
            thundering = false;
        }
        gameTime++;
        // Day time always advances here; the game holds it while the doDaylightCycle rule is off.
        dayTime++;
        List<class_2338> positions = blockPositions();
        // Picks three positions across the whole level each tick; the game picks randomTickSpeed
        // positions in each chunk section.
        for (int i = 0; i < 3 && !positions.isEmpty(); i++) {
            class_2338 pos = positions.get(random.method_43048(positions.size()));
            method_8320(pos).method_26199(this, pos, random);
        }
        for (class_1297 entity : entities()) {
            if (entity.method_37908() == this) entity.method_5773();
        }
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }
}
