// Stand-in for Minecraft's ServerLevelAccessor (intermediary class_5425): a level accessor on the server side.
package net.minecraft;

public interface class_5425 extends class_1936 {
    class_3218 method_8410();
}
