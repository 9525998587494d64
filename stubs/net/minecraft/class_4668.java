// Stand-in for Minecraft's RenderStateShard (intermediary class_4668): a named piece of render state with its setup and clear steps.
package net.minecraft;

public class class_4668 {
    protected final String field_21363;
    private final Runnable setupState;
    private final Runnable clearState;

    /**
     * Nothing runs setupState or clearState here, unlike Minecraft's shard.
     */
    public class_4668(String name, Runnable setupState, Runnable clearState) {
        this.field_21363 = name;
        this.setupState = setupState;
        this.clearState = clearState;
    }

    @Override
    public String toString() {
        return field_21363;
    }
}
