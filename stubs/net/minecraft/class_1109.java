// Stand-in for Minecraft's SimpleSoundInstance (intermediary class_1109): a plain sound at the listener.
package net.minecraft;

public record class_1109(class_3414 sound) implements class_1113 {
    public static class_1109 method_25466(class_3414 sound) {
        return new class_1109(sound);
    }

    @Override
    public class_2960 method_4775() {
        return sound.id();
    }
}
