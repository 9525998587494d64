// Stand-in for Minecraft's NbtAccounter (intermediary class_2505): limits how many bytes an NBT read may consume.
package net.minecraft;

/**
 * Counts bytes against a quota; unlike the game's accounter, it tracks no nesting depth.
 */
public class class_2505 {
    private final long quota;
    private long usage;

    public class_2505(long quota) {
        this.quota = quota;
    }

    public static class_2505 method_53898() {
        return new class_2505(Long.MAX_VALUE);
    }

    public void method_10623(long bytes) {
        if (bytes < 0) {
            throw new IllegalArgumentException("Tried to account NBT tag with negative size: " + bytes);
        }
        usage = usage > Long.MAX_VALUE - bytes ? Long.MAX_VALUE : usage + bytes;
        if (usage > quota) {
            throw new RuntimeException("Tried to read NBT tag that was too big; tried to allocate: " + usage
                    + " bytes where max allowed: " + quota);
        }
    }
}
