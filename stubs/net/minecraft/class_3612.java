// Stand-in for Minecraft's Fluids (intermediary class_3612): the fluids the stand-in world knows.
package net.minecraft;

public final class class_3612 {
    public static final class_3611 field_15906 = new class_3611(null);
    public static final class_3611 field_15910 = new class_3611(() -> class_2246.field_10382);
    public static final class_3611 field_15908 = new class_3611(() -> class_2246.field_10164);

    private class_3612() { }
}
