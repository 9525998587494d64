// Stand-in for Minecraft's MusicManager (intermediary class_1142): starts music; the stand-in has no audio device, so nothing plays.
package net.minecraft;

public class class_1142 {
    public void method_4858(class_5195 music) {
    }
}
