/*
 * Supplies the NeoForge item hook, letting the item itself decide from the given stack whether it
 * shows foil.
 */
package net.selreren.api.neoforge.platforms;

import net.selreren.api.multiplatform.platform.PlatformItemHooks;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class PlatformItemHooksImpl implements PlatformItemHooks {
  @Override
  public boolean isFoil(Item item, ItemStack stack) {
    return item.isFoil(stack);
  }
}
