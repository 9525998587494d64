/*
 * Forwards the enchantment-glint (foil) check for a stack straight to its item's own isFoil.
 */
package net.selreren.api.forge.platforms;

import net.selreren.api.multiplatform.platform.PlatformItemHooks;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class PlatformItemHooksImpl implements PlatformItemHooks {
    @Override
    public boolean isFoil(Item item, ItemStack stack) {
        return item.isFoil(stack);
    }
}
