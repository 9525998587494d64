/*
 * Exposes two MinecraftServer fields through Mixin accessors: storageSource, typed as
 * class_32.class_5143, and levels, a map from class_5321<class_1937> keys to class_3218 values.
 */
package net.selreren.api.mixin.accessor;

import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.class_32;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(MinecraftServer.class)
public interface MinecraftServerAccessor {

    @Accessor("storageSource")
    class_32.class_5143 getStorage();

    @Accessor("levels")
    Map<class_5321<class_1937>, class_3218> getLevels();
}
