// Stand-in for Minecraft's MusicManager (intermediary class_1142): the music playing; the stand-in has no audio device and only keeps what was started.
package net.minecraft;

public class class_1142 {
    private class_5195 playing;

    public void method_4858(class_5195 music) {
        this.playing = music;
    }

    public class_5195 playing() {
        return playing;
    }
}
