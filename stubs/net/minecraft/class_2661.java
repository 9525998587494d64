// Stand-in for Minecraft's ClientboundDisconnectPacket (intermediary class_2661): tells the client why it is disconnected.
package net.minecraft;

public record class_2661(class_2561 reason) implements class_2596<class_634> {
    @Override
    public void method_11054(class_634 listener) {
        listener.method_52781(this);
    }
}
