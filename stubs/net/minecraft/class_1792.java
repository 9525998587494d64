// Stand-in for Minecraft's Item (intermediary class_1792): a kind of item: how long it is used, what using it up gives, whether it glints.
package net.minecraft;

public class class_1792 {
    public int method_7881(class_1799 stack, class_1309 user) {
        return 0;
    }

    public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 user) {
        return stack;
    }

    public boolean method_7886(class_1799 stack) {
        return stack.method_7942();
    }
}
