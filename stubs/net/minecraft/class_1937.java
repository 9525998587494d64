// Stand-in for Minecraft's Level (intermediary class_1937): blocks, entities, time and weather of one dimension.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1937 implements class_1936 {
    private static final class_5321<Object> DIMENSION = class_5321.method_29180(class_2960.method_60654("dimension"));
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(DIMENSION, class_2960.method_60654("overworld"));
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(DIMENSION, class_2960.method_60654("the_nether"));
    public static final class_5321<class_1937> field_25181 = class_5321.method_29179(DIMENSION, class_2960.method_60654("the_end"));

    protected final Map<class_2338, class_2680> blocks = new HashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    private final class_5321<class_1937> dimension;
    private final class_2874 dimensionType;
    private final class_2784 worldBorder = new class_2784();
    protected long gameTime;
    protected long dayTime;
    protected boolean raining;
    protected boolean thundering;

    protected class_1937(class_5321<class_1937> dimension, class_2874 dimensionType) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
    }

    public class_5321<class_1937> method_27983() {
        return dimension;
    }

    public abstract boolean method_8608();

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    @Override
    public class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).method_26227();
    }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (old.equals(state)) return false;
        if (state.method_26215()) blocks.remove(pos);
        else blocks.put(pos, state);
        // Only flag 1 has an effect here; Minecraft also acts on other bits, such as 2, which
        // sends the change to clients.
        if ((flags & 1) != 0) {
            for (class_2350 direction : class_2350.values()) {
                class_2338 neighbour = pos.method_10093(direction);
                class_2680 neighbourState = method_8320(neighbour);
                neighbourState.method_26204().method_9612(neighbourState, this, neighbour, state.method_26204(), pos, false);
            }
        }
        return true;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    /** The positions that hold a block other than air. */
    public List<class_2338> blockPositions() {
        return new ArrayList<>(blocks.keySet());
    }

    public long method_8510() {
        return gameTime;
    }

    public long method_8532() {
        return dayTime;
    }

    public void method_29199(long dayTime) {
        this.dayTime = dayTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public float method_30274(float partialTick) {
        return dimensionType.method_28528(dayTime);
    }

    /** Day while the sun is high enough that the sky is not darkened. */
    public boolean method_8530() {
        // Only the time of day counts here; in Minecraft rain and thunder also darken the sky and
        // can make it stop counting as day.
        double daylight = Math.cos(method_30274(1.0F) * Math.PI * 2.0) * 2.0 + 0.5;
        return !dimensionType.method_29960() && daylight > 7.0 / 11.0;
    }

    public boolean method_8419() {
        return raining;
    }

    public boolean method_8546() {
        return thundering;
    }

    public class_2784 method_8621() {
        return worldBorder;
    }

    public class_6880<class_1959> method_23753(class_2338 pos) {
        // Every position gives plains here, unlike Minecraft, which looks the biome up by
        // position.
        return class_6880.method_40223(class_1959.PLAINS);
    }

    public boolean method_8649(class_1297 entity) {
        // Always adds the entity and returns true here; Minecraft can refuse an entity and return
        // false.
        entities.add(entity);
        entity.setLevel(this);
        return true;
    }

    public void removeEntity(class_1297 entity) {
        entities.remove(entity);
    }

    public List<class_1297> entities() {
        return new ArrayList<>(entities);
    }

    public abstract List<? extends class_1657> method_18456();

    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 area) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && entity.method_5829().method_994(area)) found.add(type.cast(entity));
        }
        return found;
    }
}
