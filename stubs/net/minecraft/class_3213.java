// Stand-in for Minecraft's ServerBossEvent (intermediary class_3213): a boss bar on the server, shown to its players while visible; each change is sent to them.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public class class_3213 extends class_1259 {
    private final Set<class_3222> players = new LinkedHashSet<>();
    private boolean visible = true;

    public class_3213(class_2561 name, class_1260 color, class_1261 overlay) {
        super(UUID.randomUUID(), name, color, overlay);
    }

    private void broadcast() {
        // Each change repeats the call made on add; Minecraft sends only the changed field.
        if (visible) for (class_3222 player : players) player.field_13987.sendBossEvent(this, false);
    }

    @Override
    public void method_5413(class_2561 name) {
        if (!Objects.equals(name, this.name)) {
            super.method_5413(name);
            broadcast();
        }
    }

    @Override
    public void method_5408(float progress) {
        if (progress != this.progress) {
            super.method_5408(progress);
            broadcast();
        }
    }

    @Override
    public void method_5416(class_1260 color) {
        if (color != this.color) {
            super.method_5416(color);
            broadcast();
        }
    }

    @Override
    public void method_5409(class_1261 overlay) {
        if (overlay != this.overlay) {
            super.method_5409(overlay);
            broadcast();
        }
    }

    @Override
    public class_1259 method_5406(boolean darkenScreen) {
        if (darkenScreen != this.darkenScreen) {
            super.method_5406(darkenScreen);
            broadcast();
        }
        return this;
    }

    @Override
    public class_1259 method_5410(boolean playBossMusic) {
        if (playBossMusic != this.playBossMusic) {
            super.method_5410(playBossMusic);
            broadcast();
        }
        return this;
    }

    @Override
    public class_1259 method_5411(boolean createWorldFog) {
        if (createWorldFog != this.createWorldFog) {
            super.method_5411(createWorldFog);
            broadcast();
        }
        return this;
    }

    public void method_14088(class_3222 player) {
        if (players.add(player) && visible) player.field_13987.sendBossEvent(this, false);
    }

    public void method_14089(class_3222 player) {
        if (players.remove(player) && visible) player.field_13987.sendBossEvent(this, true);
    }

    public void method_14094() {
        for (class_3222 player : new ArrayList<>(players)) method_14089(player);
    }

    public boolean method_14093() {
        return visible;
    }

    public void method_14091(boolean visible) {
        if (visible == this.visible) return;
        this.visible = visible;
        for (class_3222 player : players) player.field_13987.sendBossEvent(this, !visible);
    }
}
