// Stand-in for Minecraft's WorldBorder (intermediary class_2784): the square border of a level around 0,0.
package net.minecraft;

public class class_2784 {
    private final double size = 59999968.0;

    public class_265 method_17903() {
        double half = size / 2.0;
        return new class_265(new class_238(-half, -64.0, -half, half, 320.0, half));
    }
}
