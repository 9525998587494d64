// Stand-in for Minecraft's FriendlyByteBuf (intermediary class_2540): a netty ByteBuf wrapper with helpers for game data types.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * Wraps a netty ByteBuf rather than being one, unlike the game's class, which itself extends
 * ByteBuf, so raw buffer access goes through source().
 */
public class class_2540 {
    private static final int MAX_STRING_LENGTH = 32767;
    private static final int MAX_VARINT_BYTES = 5;
    private static final long NBT_QUOTA = 2L * 1024 * 1024;
    private static final byte NBT_NONE = 0;
    private static final byte NBT_COMPOUND = 10;

    private final ByteBuf source;

    public class_2540(ByteBuf source) {
        if (source == null) {
            throw new NullPointerException("source");
        }
        this.source = source;
    }

    public ByteBuf source() {
        return source;
    }

    public class_2540 method_10814(String value) {
        if (value.length() > MAX_STRING_LENGTH) {
            // Over-long strings throw IllegalArgumentException here; the game throws netty's
            // EncoderException.
            throw new IllegalArgumentException("String too big (was " + value.length()
                    + " characters, max " + MAX_STRING_LENGTH + ")");
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        int maxBytes = maxUtfBytes();
        if (bytes.length > maxBytes) {
            throw new IllegalArgumentException("String too big (was " + bytes.length + " bytes encoded, max " + maxBytes + ")");
        }
        method_10804(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public String method_19772() {
        int maxBytes = maxUtfBytes();
        int length = method_10816();
        if (length < 0) {
            // Bad string input throws IllegalStateException here, where the game throws netty's
            // DecoderException, so callers catching that type will miss these.
            throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        }
        if (length > maxBytes) {
            throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed ("
                    + length + " > " + maxBytes + ")");
        }
        if (length > source.readableBytes()) {
            throw new IllegalStateException("Not enough bytes in buffer for string (needed " + length
                    + ", available " + source.readableBytes() + ")");
        }
        String value = source.toString(source.readerIndex(), length, StandardCharsets.UTF_8);
        source.skipBytes(length);
        if (value.length() > MAX_STRING_LENGTH) {
            throw new IllegalStateException("The received string length is longer than maximum allowed ("
                    + value.length() + " > " + MAX_STRING_LENGTH + ")");
        }
        return value;
    }

    public class_2540 method_52964(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    public int method_10816() {
        int result = 0;
        for (int i = 0; i < MAX_VARINT_BYTES; i++) {
            byte b = source.readByte();
            result |= (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }

    public class_2540 method_10794(class_2520 tag) {
        try {
            if (tag == null) {
                source.writeByte(NBT_NONE);
            } else {
                source.writeByte(tag.typeId());
                tag.write(new ByteBufOutputStream(source));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to write NBT tag", e);
        }
        return this;
    }

    public class_2487 method_10798() {
        byte type = source.readByte();
        if (type == NBT_NONE) {
            return null;
        }
        if (type != NBT_COMPOUND) {
            // A tag that is not a compound throws IllegalStateException here; the game throws
            // DecoderException.
            throw new IllegalStateException("Expected a compound NBT tag but got type " + type);
        }
        try {
            return class_2487.read(new ByteBufInputStream(source), new class_2505(NBT_QUOTA));
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to read NBT tag", e);
        }
    }

    public class_2540 method_10807(class_2338 pos) {
        source.writeLong(pos.method_10063());
        return this;
    }

    public class_2338 method_10811() {
        return class_2338.method_10092(source.readLong());
    }

    public class_2540 method_10797(class_2960 id) {
        return method_10814(id.toString());
    }

    public class_2960 method_10810() {
        return class_2960.method_60654(method_19772());
    }

    public int readableBytes() {
        return source.readableBytes();
    }

    public class_2540 writeBytes(byte[] bytes) {
        source.writeBytes(bytes);
        return this;
    }

    public class_2540 readBytes(byte[] bytes) {
        source.readBytes(bytes);
        return this;
    }

    private static int maxUtfBytes() {
        return MAX_STRING_LENGTH * 3;
    }
}
