package net.selreren.api.mixin.accessor;

import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelStorageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the server's private storage access and level map for code outside MinecraftServer.
 */
@Mixin(MinecraftServer.class)
public interface MinecraftServerAccessor {

    @Accessor("storageSource")
    LevelStorageSource.LevelStorageAccess getStorage();

    /**
     * The returned map is the server's own instance, not a copy.
     */
    @Accessor("levels")
    Map<ResourceKey<Level>, ServerLevel> getLevels();
}
