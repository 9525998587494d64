// Stand-in for Minecraft's SoundManager (intermediary class_1144): plays sounds; the stand-in has no audio device, so nothing plays.
package net.minecraft;

public class class_1144 {
    public void method_4873(class_1113 sound) {
    }
}
