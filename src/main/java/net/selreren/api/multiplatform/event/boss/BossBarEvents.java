/*
 * Event types keyed by a UUID id: the base class stores the id, and each nested subclass adds the
 * values for a single kind of change. Every field is private final behind a getter, so an instance
 * cannot be altered after construction. BossBarCreated and BossBarClientUpdate carry several
 * properties together, while each of the other change events carries one new value. Equality is
 * inherited from ObliviousEvent, so two events with different ids but the same timestamp still
 * compare equal.
 */
package net.selreren.api.multiplatform.event.boss;

import java.util.UUID;

import net.selreren.api.multiplatform.event.ObliviousEvent;
import net.minecraft.class_1259;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class BossBarEvents extends ObliviousEvent {
    protected final UUID id;

    public BossBarEvents(UUID id) {
        super();
        this.id = id;
    }

    public UUID getId() {
        return this.id;
    }

    /**
     * Full set of values at creation: name, color, overlay, progress and visibility; the float
     * progress is stored as given, with no clamping to any range.
     */
    public static class BossBarCreated extends BossBarEvents {
        private final class_2561 name;
        private final class_1259.class_1260 color;
        private final class_1259.class_1261 overlay;
        private final float progress;
        private final boolean visible;

        public BossBarCreated(UUID id, class_2561 name, class_1259.class_1260 color,
                              class_1259.class_1261 overlay, float progress, boolean visible) {
            super(id);
            this.name = name;
            this.color = color;
            this.overlay = overlay;
            this.progress = progress;
            this.visible = visible;
        }

        public class_2561 getName() { return this.name; }
        public class_1259.class_1260 getColor() { return this.color; }
        public class_1259.class_1261 getOverlay() { return this.overlay; }
        public float getProgress() { return this.progress; }
        public boolean isVisible() { return this.visible; }
    }

    /**
     * Keeps only the inherited id; nothing else about the removed bar is held.
     */
    public static class BossBarRemoved extends BossBarEvents {
        public BossBarRemoved(UUID id) {
            super(id);
        }
    }

    /**
     * Holds just the new progress float, unchecked, so readers get exactly what the constructor
     * received.
     */
    public static class BossBarProgressChanged extends BossBarEvents {
        private final float progress;

        public BossBarProgressChanged(UUID id, float progress) {
            super(id);
            this.progress = progress;
        }

        public float getProgress() { return this.progress; }
    }

    /**
     * The name, color, overlay, visibility, darken-screen, boss-music and fog events each follow
     * this shape: the id plus one replacement value.
     */
    public static class BossBarNameChanged extends BossBarEvents {
        private final class_2561 newName;

        public BossBarNameChanged(UUID id, class_2561 newName) {
            super(id);
            this.newName = newName;
        }

        public class_2561 getNewName() { return this.newName; }
    }

    public static class BossBarColorChanged extends BossBarEvents {
        private final class_1259.class_1260 newColor;

        public BossBarColorChanged(UUID id, class_1259.class_1260 newColor) {
            super(id);
            this.newColor = newColor;
        }

        public class_1259.class_1260 getNewColor() { return this.newColor; }
    }

    public static class BossBarOverlayChanged extends BossBarEvents {
        private final class_1259.class_1261 newOverlay;

        public BossBarOverlayChanged(UUID id, class_1259.class_1261 newOverlay) {
            super(id);
            this.newOverlay = newOverlay;
        }

        public class_1259.class_1261 getNewOverlay() { return this.newOverlay; }
    }

    /**
     * Visibility alone, unlike BossBarCreated, where it comes together with the other initial
     * properties.
     */
    public static class BossBarVisibilityChanged extends BossBarEvents {
        private final boolean visible;

        public BossBarVisibilityChanged(UUID id, boolean visible) {
            super(id);
            this.visible = visible;
        }

        public boolean isVisible() { return this.visible; }
    }

    /**
     * PlayerAdded and PlayerRemoved both carry a class_3222 player and differ only by class, so
     * the event type is what tells addition from removal.
     */
    public static class BossBarPlayerAdded extends BossBarEvents {
        private final class_3222 player;

        public BossBarPlayerAdded(UUID id, class_3222 player) {
            super(id);
            this.player = player;
        }

        public class_3222 getPlayer() { return this.player; }
    }

    public static class BossBarPlayerRemoved extends BossBarEvents {
        private final class_3222 player;

        public BossBarPlayerRemoved(UUID id, class_3222 player) {
            super(id);
            this.player = player;
        }

        public class_3222 getPlayer() { return this.player; }
    }

    /**
     * Groups name, progress, color and overlay but not visibility or the three boolean flags,
     * which have separate event types here; the constructor takes progress before color, unlike
     * BossBarCreated.
     */
    public static class BossBarClientUpdate extends BossBarEvents {
        private final class_2561 name;
        private final float progress;
        private final class_1259.class_1260 color;
        private final class_1259.class_1261 overlay;

        public BossBarClientUpdate(UUID id, class_2561 name, float progress,
                                   class_1259.class_1260 color, class_1259.class_1261 overlay) {
            super(id);
            this.name = name;
            this.progress = progress;
            this.color = color;
            this.overlay = overlay;
        }

        public class_2561 getName() { return this.name; }
        public float getProgress() { return this.progress; }
        public class_1259.class_1260 getColor() { return this.color; }
        public class_1259.class_1261 getOverlay() { return this.overlay; }
    }

    /**
     * The booleans here and in the next two events are stored as passed; false is a real value,
     * not an unset marker.
     */
    public static class BossBarDarkenScreenChanged extends BossBarEvents {
        private final boolean darkenScreen;

        public BossBarDarkenScreenChanged(UUID id, boolean darkenScreen) {
            super(id);
            this.darkenScreen = darkenScreen;
        }

        public boolean isDarkenScreen() { return this.darkenScreen; }
    }

    public static class BossBarPlayBossMusicChanged extends BossBarEvents {
        private final boolean playBossMusic;

        public BossBarPlayBossMusicChanged(UUID id, boolean playBossMusic) {
            super(id);
            this.playBossMusic = playBossMusic;
        }

        public boolean isPlayBossMusic() { return this.playBossMusic; }
    }

    public static class BossBarCreateWorldFogChanged extends BossBarEvents {
        private final boolean createWorldFog;

        public BossBarCreateWorldFogChanged(UUID id, boolean createWorldFog) {
            super(id);
            this.createWorldFog = createWorldFog;
        }

        public boolean isCreateWorldFog() { return this.createWorldFog; }
    }
}
