// Stand-in for Minecraft's Blocks (intermediary class_2246): the blocks the stand-in world knows.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air");
    public static final class_2248 field_10340 = new class_2248("stone");
    public static final class_2248 field_10566 = new class_2248("dirt");
    public static final class_2248 field_10362 = new class_2344("farmland");
    public static final class_2248 field_10293 = new class_2302("wheat");
    public static final class_2248 field_10382 = new class_2404("water", class_3612.field_15910);
    public static final class_2248 field_10164 = new class_2404("lava", class_3612.field_15908);
    /**
     * A plain block here, without the behaviour of Minecraft's nether portal block.
     */
    public static final class_2248 field_10316 = new class_2248("nether_portal");
    public static final class_2248 field_10137 = new class_2533("oak_trapdoor", class_8177.field_42823);

    private class_2246() { }
}
