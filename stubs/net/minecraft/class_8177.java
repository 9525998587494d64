// Stand-in for Minecraft's BlockSetType (intermediary class_8177): the wood or metal set a door or trapdoor belongs to.
package net.minecraft;

public record class_8177(String name) {
    public static final class_8177 field_42823 = new class_8177("oak");
}
