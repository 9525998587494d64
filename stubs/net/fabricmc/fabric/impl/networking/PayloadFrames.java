// Stand-in for Fabric API's its networking internals (net.fabricmc.fabric.impl.networking): turns a payload into the bytes of one frame (its id, then what its codec writes) and back.
package net.fabricmc.fabric.impl.networking;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadFrames {
    private PayloadFrames() { }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static byte[] encode(PayloadTypeRegistry<class_9129> registry, class_8710 payload, String side) {
        class_2960 id = payload.method_56479().comp_2242();
        class_9139 codec = registry.get(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload (" + id + ") may not be sent in play " + side + " as it is not a registered play " + side + " payload type");
        }
        class_9129 buf = new class_9129(Unpooled.buffer());
        buf.method_10797(id);
        codec.encode(buf, payload);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        return bytes;
    }

    public static class_8710 decode(PayloadTypeRegistry<class_9129> registry, byte[] frame) {
        class_9129 buf = new class_9129(Unpooled.wrappedBuffer(frame));
        class_2960 id = buf.method_10810();
        class_9139<? super class_9129, ? extends class_8710> codec = registry.get(id);
        if (codec == null) throw new IllegalStateException("Received unknown payload " + id);
        return codec.decode(buf);
    }
}
