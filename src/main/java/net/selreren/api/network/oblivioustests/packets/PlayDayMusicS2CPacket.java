/*
 * Client-bound packet with no payload that makes the client start its current biome's sounds. On
 * handling, it finds the biome at the local player's block position, starts that biome's
 * background music and plays its ambient loop sound.
 */
package net.selreren.api.network.oblivioustests.packets;

import java.util.Optional;
import java.util.function.Supplier;

import net.selreren.api.multiplatform.annotation.packet.PacketSubscriber;
import net.selreren.api.network.MessageDirection;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.Holder;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.sounds.Music;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;

@PacketSubscriber(modid = "oblivious_core", direction = MessageDirection.CLIENTBOUND)
public class PlayDayMusicS2CPacket {

    /**
     * No data is written, so decode reads nothing back.
     */
    public static void encode(PlayDayMusicS2CPacket msg, FriendlyByteBuf buf) {
    }

    public static PlayDayMusicS2CPacket decode(FriendlyByteBuf buf) {
        return new PlayDayMusicS2CPacket();
    }

    public static void handle(PlayDayMusicS2CPacket msg, Supplier<?> context) {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        // Returns early when no world or no local player is loaded, since the biome lookup needs
        // both.
        if (mc.level == null || player == null) return;

        Biome biome = mc.level.getBiome(player.blockPosition()).value();
        System.out.println("Packet client bien envoy\u00e9");

        MusicManager musicManager = mc.getMusicManager();
        SoundManager soundManager = mc.getSoundManager();

        // Musique de fond (background)
        Optional<Music> musicOpt = biome.getBackgroundMusic();
        // Empty when the biome has no background music; the current music is then left alone.
        musicOpt.ifPresent(musicManager::startPlaying);

        // Son ambiant du biome
        Optional<Holder<SoundEvent>> ambientOpt = biome.getAmbientLoop();
        // Skipped when the biome has no ambient loop.
        ambientOpt.ifPresent(sound ->
                soundManager.play(SimpleSoundInstance.forAmbientAddition(sound.value())));
    }
}
