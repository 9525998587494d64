/*
 * Reads the player field of class_3225, a class_3222, through a getter generated by Mixin, for
 * callers outside that class.
 */
package net.selreren.api.fabric.mixin.accessor;

import net.minecraft.class_3222;
import net.minecraft.class_3225;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_3225.class)
public interface ServerPlayerGameModeAccessor {
    @Accessor("player")
    class_3222 getPlayer();
}
