// Stand-in for Minecraft's BossEvent (intermediary class_1259): a boss bar: id, name, progress, colour, overlay and its three flags.
package net.minecraft;

import java.util.UUID;

public abstract class class_1259 {
    private final UUID id;
    protected class_2561 name;
    protected float progress = 1.0F;
    protected class_1260 color;
    protected class_1261 overlay;
    protected boolean darkenScreen;
    protected boolean playBossMusic;
    protected boolean createWorldFog;

    public class_1259(UUID id, class_2561 name, class_1260 color, class_1261 overlay) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public UUID method_5407() {
        return id;
    }

    public class_2561 method_5414() {
        return name;
    }

    public void method_5413(class_2561 name) {
        this.name = name;
    }

    public float method_5412() {
        return progress;
    }

    public void method_5408(float progress) {
        this.progress = progress;
    }

    public class_1260 method_5420() {
        return color;
    }

    public void method_5416(class_1260 color) {
        this.color = color;
    }

    public class_1261 method_5415() {
        return overlay;
    }

    public void method_5409(class_1261 overlay) {
        this.overlay = overlay;
    }

    public boolean method_5417() {
        return darkenScreen;
    }

    public class_1259 method_5406(boolean darkenScreen) {
        this.darkenScreen = darkenScreen;
        return this;
    }

    public boolean method_5418() {
        return playBossMusic;
    }

    public class_1259 method_5410(boolean playBossMusic) {
        this.playBossMusic = playBossMusic;
        return this;
    }

    public boolean method_5419() {
        return createWorldFog;
    }

    public class_1259 method_5411(boolean createWorldFog) {
        this.createWorldFog = createWorldFog;
        return this;
    }

    /**
     * Minecraft's colour and overlay enums also carry a serialized name with a lookup by that
     * name; these stub constants carry neither.
     */
    public enum class_1260 {
        field_5780,
        field_5784,
        field_5785,
        field_5783,
        field_5782,
        field_5788,
        field_5786
    }

    public enum class_1261 {
        field_5795,
        field_5796,
        field_5791,
        field_5793,
        field_5790
    }
}
