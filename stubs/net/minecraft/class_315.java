// Stand-in for Minecraft's Options (intermediary class_315): the client's options; the stand-in has the cloud setting.
package net.minecraft;

public class class_315 {
    private final class_7172<class_4063> cloudStatus = new class_7172<>(class_4063.field_18164);

    public class_7172<class_4063> method_42528() {
        return cloudStatus;
    }
}
