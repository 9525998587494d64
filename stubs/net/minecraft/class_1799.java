// Stand-in for Minecraft's ItemStack (intermediary class_1799): a count of one item, with its enchantments.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    private final Map<String, Integer> enchantments = new LinkedHashMap<>();

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() {
        return item;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    /**
     * Empty only for a null item or a count at or below zero; Minecraft also counts an air stack
     * as empty.
     */
    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public int method_7935(class_1309 user) {
        return method_7960() ? 0 : item.method_7881(this, user);
    }

    public class_1799 method_7910(class_1937 level, class_1309 user) {
        return method_7960() ? this : item.method_7861(this, level, user);
    }

    public void method_7978(String enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public boolean method_7942() {
        return !enchantments.isEmpty();
    }
}
