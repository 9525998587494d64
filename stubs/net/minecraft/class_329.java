// Stand-in for Minecraft's Gui (intermediary class_329): the in-game HUD: boss bars, debug screen (F3), player list (Tab), subtitles and chat, then Fabric API's HUD callback.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_329 {
    private final class_337 bossOverlay = new class_337();
    private final class_340 debugOverlay;
    private final class_355 tabList;
    private final class_359 subtitleOverlay = new class_359();
    private final List<String> chat = new ArrayList<>();
    public boolean showDebug;
    public boolean showTabList;

    public class_329(class_310 minecraft) {
        this.debugOverlay = new class_340(minecraft);
        this.tabList = new class_355(minecraft);
    }

    public class_337 method_1740() {
        return bossOverlay;
    }

    public class_340 debugOverlay() {
        return debugOverlay;
    }

    public void method_1753(class_332 graphics, class_9779 deltaTracker) {
        bossOverlay.method_1796(graphics);
        if (showDebug) debugOverlay.method_1846(graphics);
        // A fixed width of 320, an empty scoreboard and no objective are passed, where the game
        // uses the screen width and the level's scoreboard.
        if (showTabList) tabList.method_1919(graphics, 320, new class_269(), null);
        subtitleOverlay.method_1957(graphics);
        HudRenderCallback.EVENT.invoker().onHudRender(graphics, deltaTracker);
    }

    public void addChat(class_2561 message) {
        chat.add(message.getString());
        System.out.println("[CHAT] " + message.getString());
    }

    public List<String> chat() {
        return chat;
    }
}
