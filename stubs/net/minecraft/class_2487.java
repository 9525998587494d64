// Stand-in for Minecraft's CompoundTag (intermediary class_2487): an insertion-ordered map of names to NBT values.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

public class class_2487 implements class_2520 {
    private static final byte END = 0;
    private static final byte BYTE = 1;
    private static final byte INT = 3;
    private static final byte LONG = 4;
    private static final byte FLOAT = 5;
    private static final byte DOUBLE = 6;
    private static final byte STRING = 8;
    private static final byte COMPOUND = 10;
    private static final int MAX_DEPTH = 512;
    private static final Pattern PLAIN_KEY = Pattern.compile("[A-Za-z0-9._+-]+");

    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2487() {
    }

    public class_2520 method_10566(String key, class_2520 tag) {
        Objects.requireNonNull(key, "key");
        Objects.requireNonNull(tag, "tag");
        return entries.put(key, tag);
    }

    public void method_10569(String key, int value) {
        method_10566(key, new IntValue(value));
    }

    public void method_10556(String key, boolean value) {
        method_10566(key, new ByteValue((byte) (value ? 1 : 0)));
    }

    public void method_10548(String key, float value) {
        method_10566(key, new FloatValue(value));
    }

    public void method_10549(String key, double value) {
        method_10566(key, new DoubleValue(value));
    }

    public void method_10544(String key, long value) {
        method_10566(key, new LongValue(value));
    }

    public void method_10582(String key, String value) {
        method_10566(key, new StringValue(Objects.requireNonNull(value, "value")));
    }

    public int method_10550(String key) {
        // Only a stored int gives its value here, anything else gives 0; Minecraft also reads
        // other numeric tags, such as a byte or a long.
        return entries.get(key) instanceof IntValue v ? v.value() : 0;
    }

    public boolean method_10577(String key) {
        // Only a stored byte counts here; Minecraft reads any numeric tag and takes non-zero as
        // true.
        return entries.get(key) instanceof ByteValue v && v.value() != 0;
    }

    public float method_10583(String key) {
        return entries.get(key) instanceof FloatValue v ? v.value() : 0.0F;
    }

    public double method_10574(String key) {
        return entries.get(key) instanceof DoubleValue v ? v.value() : 0.0D;
    }

    public long method_10537(String key) {
        return entries.get(key) instanceof LongValue v ? v.value() : 0L;
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof StringValue v ? v.value() : "";
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 v ? v : new class_2487();
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    @Override
    public byte typeId() {
        return COMPOUND;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, class_2520> entry : entries.entrySet()) {
            class_2520 tag = entry.getValue();
            out.writeByte(tag.typeId());
            out.writeUTF(entry.getKey());
            tag.write(out);
        }
        out.writeByte(END);
    }

    @Override
    public class_2487 copy() {
        class_2487 result = new class_2487();
        for (Map.Entry<String, class_2520> entry : entries.entrySet()) {
            result.entries.put(entry.getKey(), entry.getValue().copy());
        }
        return result;
    }

    public static class_2487 read(DataInput in, class_2505 accounter) throws IOException {
        return readCompound(in, accounter, 0);
    }

    private static class_2487 readCompound(DataInput in, class_2505 accounter, int depth) throws IOException {
        if (depth > MAX_DEPTH) {
            throw new IOException("Tried to read NBT tag with too high complexity, depth > " + MAX_DEPTH);
        }
        class_2487 result = new class_2487();
        while (true) {
            // The accounter is charged the bytes taken from the stream here; Minecraft charges
            // estimated in-memory sizes instead and tracks depth in the accounter.
            accounter.method_10623(1);
            byte type = in.readByte();
            if (type == END) {
                return result;
            }
            String name = in.readUTF();
            accounter.method_10623(2 + utfLength(name));
            result.entries.put(name, readPayload(type, in, accounter, depth));
        }
    }

    private static class_2520 readPayload(byte type, DataInput in, class_2505 accounter, int depth) throws IOException {
        switch (type) {
            case BYTE:
                accounter.method_10623(1);
                return new ByteValue(in.readByte());
            case INT:
                accounter.method_10623(4);
                return new IntValue(in.readInt());
            case LONG:
                accounter.method_10623(8);
                return new LongValue(in.readLong());
            case FLOAT:
                accounter.method_10623(4);
                return new FloatValue(in.readFloat());
            case DOUBLE:
                accounter.method_10623(8);
                return new DoubleValue(in.readDouble());
            case STRING: {
                String value = in.readUTF();
                accounter.method_10623(2 + utfLength(value));
                return new StringValue(value);
            }
            case COMPOUND:
                return readCompound(in, accounter, depth + 1);
            // Short, list and array tag types are unknown here and fail; Minecraft reads them all.
            default:
                throw new IOException("Unknown NBT tag type: " + type);
        }
    }

    private static long utfLength(String s) {
        long length = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= 0x0001 && c <= 0x007F) {
                length += 1;
            } else if (c <= 0x07FF) {
                length += 2;
            } else {
                length += 3;
            }
        }
        return length;
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 2).append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.append('"').toString();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof class_2487 other && entries.equals(other.entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, class_2520> entry : entries.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            String key = entry.getKey();
            sb.append(PLAIN_KEY.matcher(key).matches() ? key : quote(key)).append(':').append(entry.getValue());
        }
        return sb.append('}').toString();
    }

    private record ByteValue(byte value) implements class_2520 {
        public byte typeId() {
            return BYTE;
        }

        public void write(DataOutput out) throws IOException {
            out.writeByte(value);
        }

        public class_2520 copy() {
            return this;
        }

        public String toString() {
            return value + "b";
        }
    }

    private record IntValue(int value) implements class_2520 {
        public byte typeId() {
            return INT;
        }

        public void write(DataOutput out) throws IOException {
            out.writeInt(value);
        }

        public class_2520 copy() {
            return this;
        }

        public String toString() {
            return Integer.toString(value);
        }
    }

    private record LongValue(long value) implements class_2520 {
        public byte typeId() {
            return LONG;
        }

        public void write(DataOutput out) throws IOException {
            out.writeLong(value);
        }

        public class_2520 copy() {
            return this;
        }

        public String toString() {
            return value + "L";
        }
    }

    private record FloatValue(float value) implements class_2520 {
        public byte typeId() {
            return FLOAT;
        }

        public void write(DataOutput out) throws IOException {
            out.writeFloat(value);
        }

        public class_2520 copy() {
            return this;
        }

        public String toString() {
            return value + "f";
        }
    }

    private record DoubleValue(double value) implements class_2520 {
        public byte typeId() {
            return DOUBLE;
        }

        public void write(DataOutput out) throws IOException {
            out.writeDouble(value);
        }

        public class_2520 copy() {
            return this;
        }

        public String toString() {
            return value + "d";
        }
    }

    private record StringValue(String value) implements class_2520 {
        public byte typeId() {
            return STRING;
        }

        public void write(DataOutput out) throws IOException {
            out.writeUTF(value);
        }

        public class_2520 copy() {
            return this;
        }

        public String toString() {
            return quote(value);
        }
    }
}
