package net.selreren.api.mixin.accessor;

import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.properties.BlockSetType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the private block set type of a trapdoor.
 */
@Mixin(TrapDoorBlock.class)
public interface TrapDoorBlockAccessor {
    @Accessor("type")
    BlockSetType getType();
}
