/*
 * Carries the common network layer over one Forge SimpleChannel named obliviouscore:main. register
 * turns each message type into a channel message with its encoder, its decoder and a main-thread
 * consumer. That consumer wraps the sender and the work queue in a MessageContext. The send
 * methods route a registered message to one player, to the server or to everyone.
 */
package net.selreren.api.forge.network;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.selreren.api.network.MessageContext;
import net.selreren.api.network.MessageDirection;
import net.selreren.api.network.ModMessages;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

public class ForgeMessageHandler implements ModMessages.MessageHandlerRegistry {
    private static final int PROTOCOL_VERSION_INT = 1;
    private final SimpleChannel channel;
    private int id = 0;

    public ForgeMessageHandler() {
        // Both accepted-version checks always return true, so peers connect whatever protocol
        // version they report.
        this.channel = ChannelBuilder.named(ResourceLocation.fromNamespaceAndPath("obliviouscore", "main")).networkProtocolVersion(PROTOCOL_VERSION_INT).clientAcceptedVersions((status, version) -> true).serverAcceptedVersions((status, version) -> true).simpleChannel();
    }

    @Override
    public <T> void register(Class<T> type, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder, ModMessages.MessageHandler<T> handlerFunc, MessageDirection direction, String modid) {
        NetworkDirection forgeDirection = switch (direction) {
            case CLIENTBOUND -> NetworkDirection.PLAY_TO_CLIENT;
            case SERVERBOUND -> NetworkDirection.PLAY_TO_SERVER;
            case BOTH -> null;
        };

        // Each call takes the next discriminator, so message types must be registered in the same
        // order on client and server for the ids to match.
        this.channel.messageBuilder(type, id++, forgeDirection)
                .encoder(encoder)
                .decoder(decoder)
                .consumerMainThread((msg, ctx) -> {
                    // On the server the sender is the player who sent the packet; on the client
                    // the local player stands in as sender.
                    Player sender = ctx.isServerSide() ? ctx.getSender() : Minecraft.getInstance().player;

                    MessageContext messageContext = new MessageContext(sender, ctx::enqueueWork);
                    handlerFunc.handle(type.cast(msg), () -> messageContext);

                    ctx.setPacketHandled(true);
                })

                .add();
    }


    @Override
    public <T> void sendToPlayer(ServerPlayer player, T message) {
        channel.send(message, PacketDistributor.PLAYER.with(player));
    }

    @Override
    public <T> void sendToServer(T message) {
        channel.send(message, PacketDistributor.SERVER.noArg());
    }

    @Override
    public <T> void sendToAll(T message) {
        channel.send(message, PacketDistributor.ALL.noArg());
    }
}
