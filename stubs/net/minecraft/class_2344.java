// Stand-in for Minecraft's FarmBlock (intermediary class_2344): farmland, trampled to dirt by a fall.
package net.minecraft;

public class class_2344 extends class_2248 {
    public class_2344(String name) {
        super(name);
    }

    @Override
    public void method_9554(class_1937 level, class_2680 state, class_2338 pos, class_1297 entity, float fallDistance) {
        // Tramples on every fall above 0.5 here; Minecraft tramples only by chance.
        if (level instanceof class_3218 && fallDistance > 0.5F) {
            method_10125(entity, state, level, pos);
        }
        super.method_9554(level, state, pos, entity, fallDistance);
    }

    public static void method_10125(class_1297 entity, class_2680 state, class_1937 level, class_2338 pos) {
        level.method_8501(pos, class_2246.field_10566.method_9564());
    }
}
