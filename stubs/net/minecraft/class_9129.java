// Stand-in for Minecraft's RegistryFriendlyByteBuf (intermediary class_9129): a FriendlyByteBuf used for registry-aware packets.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_9129 extends class_2540 {
    public class_9129(ByteBuf source) {
        super(source);
    }
}
