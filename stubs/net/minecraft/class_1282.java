// Stand-in for Minecraft's DamageSource (intermediary class_1282): what dealt damage, and the entity behind it if any.
package net.minecraft;

public class class_1282 {
    private final String msgId;
    private final class_1297 entity;

    public class_1282(String msgId, class_1297 entity) {
        this.msgId = msgId;
        this.entity = entity;
    }

    public class_1297 method_5529() {
        return entity;
    }
}
