// Stand-in for Minecraft's BucketItem (intermediary class_1755): a bucket that empties its fluid into a free place.
package net.minecraft;

public class class_1755 extends class_1792 {
    private final class_3611 content;

    public class_1755(class_3611 content) {
        this.content = content;
    }

    public boolean method_7731(class_1657 player, class_1937 level, class_2338 pos, class_3965 hitResult) {
        // Only air is filled here, unlike Minecraft, which also fills replaceable blocks.
        if (content.method_15794() || !level.method_8320(pos).method_26215()) return false;
        return level.method_8652(pos, content.method_15790(content.method_15785(true)), 11);
    }
}
