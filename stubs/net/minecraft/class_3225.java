// Stand-in for Minecraft's ServerPlayerGameMode (intermediary class_3225): a server player's block breaking and using items on blocks.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;

public class class_3225 {
    protected final class_3222 field_14008;

    public class_3225(class_3222 player) {
        this.field_14008 = player;
    }

    public boolean method_14266(class_2338 pos) {
        class_3218 level = field_14008.method_51469();
        if (level.method_8320(pos).method_26215()) return false;
        // Sets air and drops nothing, unlike Minecraft, which drops the block's items outside
        // creative.
        return level.method_8501(pos, class_2246.field_10124.method_9564());
    }

    /** Fabric API's use-block callback comes first; a block item then places its block on the face aimed at. */
    public class_1269 method_14262(class_3222 player, class_1937 level, class_1799 stack, class_1268 hand, class_3965 hitResult) {
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hitResult);
        if (result != class_1269.field_5811) return result;
        if (stack.method_7909() instanceof class_1747 blockItem) {
            class_2338 target = hitResult.method_17777().method_10093(hitResult.method_17780());
            if (level.method_8320(target).method_26215()) {
                level.method_8501(target, blockItem.method_7711().method_9564());
                stack.method_7934(1);
                return class_1269.field_5812;
            }
        }
        return class_1269.field_5811;
    }
}
