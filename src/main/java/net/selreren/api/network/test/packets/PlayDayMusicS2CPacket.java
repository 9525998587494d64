/*
 * Plays, on the client, the music and ambient sound of the biome at the local player's position.
 * The packet has no fields, so encode writes nothing and decode builds an empty instance. handle
 * looks up the biome, hands its optional music to the music manager, and passes its optional
 * ambient sound event, wrapped by class_1109.method_25466, to the sound manager.
 */
package net.selreren.api.network.test.packets;

import java.util.function.Supplier;

import net.selreren.api.multiplatform.annotation.packet.PacketSubscriber;
import net.selreren.api.network.MessageDirection;
import net.minecraft.class_1109;
import net.minecraft.class_1142;
import net.minecraft.class_1144;
import net.minecraft.class_1657;
import net.minecraft.class_1959;
import net.minecraft.class_2540;
import net.minecraft.class_310;

@PacketSubscriber(
        modid = "oblivious_core",
        direction = MessageDirection.CLIENTBOUND
)
public class PlayDayMusicS2CPacket {
    // Rien à encoder
    public static void encode(PlayDayMusicS2CPacket msg, class_2540 buf) {}

    public static PlayDayMusicS2CPacket decode(class_2540 buf) {
        return new PlayDayMusicS2CPacket();
    }

    public static void handle(PlayDayMusicS2CPacket msg, Supplier<?> context) {
        class_310 mc = class_310.method_1551();
        class_1657 player = mc.field_1724;
        if (mc.field_1687 == null || player == null) return;

        class_1959 biome = mc.field_1687.method_23753(player.method_24515()).comp_349();
        System.out.println("Packet client bien envoyé");
        // récupère le MusicManager et SoundManager
        class_1142 musicManager = mc.method_1538();
        class_1144 soundManager = mc.method_1483();

// Musique classique du biome
        biome.method_27343().ifPresent(musicManager::method_4858);

// Ambiance du biome
        biome.method_24935().ifPresent(soundEvent ->
                soundManager.method_4873(class_1109.method_25466(soundEvent.comp_349())));

    }
}
