/*
 * Turns changes to a class_3213 boss bar into BossBarEvents by injecting at the head of its
 * setters and player methods and at the tail of its constructor. Name, progress, color, overlay
 * and visibility are compared with unique last-seen fields that the constructor seeds; a different
 * value is cached and then posted. The three effect setters compare with the bar's live getters
 * instead. A unique player set decides whether add and remove events fire, and removeAllPlayers
 * clears it.
 */
package net.selreren.api.mixin.boss;

import java.util.HashSet;
import java.util.Set;

import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.boss.BossBarEvents;
import net.minecraft.class_1259;
import net.minecraft.class_2561;
import net.minecraft.class_3213;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3213.class)
public abstract class ServerBossEventMixin extends BossEventMixin {
    @Shadow
    public abstract boolean method_14093();

    /**
     * These caches stay null until onConstructed fills them, and a null cache makes the next
     * matching setter post.
     */
    @Unique
    private Boolean obliviouscore$lastVisible = null;
    @Unique
    private Float obliviouscore$lastProgress = null;
    @Unique
    private class_2561 obliviouscore$lastName = null;
    @Unique
    private class_1259.class_1260 obliviouscore$lastColor = null;
    @Unique
    private class_1259.class_1261 obliviouscore$lastOverlay = null;
    /**
     * Membership in this set, not the bar's own player list, decides whether player added or
     * removed events are posted.
     */
    @Unique
    private final Set<class_3222> obliviouscore$players = new HashSet<>();

    @Inject(method = "<init>", at = @At("TAIL"))
    private void onConstructed(class_2561 title, class_1259.class_1260 color, class_1259.class_1261 overlay, CallbackInfo ci) {
        // At TAIL the target constructor has already set its fields, so the getters return initial
        // values; a later setter given the same value then posts nothing.
        this.obliviouscore$lastVisible = this.method_14093();
        this.obliviouscore$lastProgress = this.method_5412();
        this.obliviouscore$lastName = this.method_5414();
        this.obliviouscore$lastColor = this.method_5420();
        this.obliviouscore$lastOverlay = this.method_5415();

        EventDispatcher.post(new BossBarEvents.BossBarCreated(
                this.method_5407(), this.method_5414(), this.method_5420(), this.method_5415(), this.method_5412(), this.method_14093()
        ));
    }

    @Inject(method = "removeAllPlayers", at = @At("HEAD"))
    private void onRemoveAllPlayers(CallbackInfo ci) {
        // The set is cleared first, so players added afterwards post fresh added events; the
        // cleared players get no per-player removed events.
        this.obliviouscore$players.clear();
        EventDispatcher.post(new BossBarEvents.BossBarRemoved(this.method_5407()));
    }

    // ---- နာမည် အပြောင်းအလဲ ----
    @Inject(method = "setName", at = @At("HEAD"))
    private void onSetName(class_2561 name, CallbackInfo ci) {
        // The comparison uses equals, so an equal name posts nothing; a null name with a non-null
        // cache posts and stores null, and the next call then posts whatever it gets.
        if (this.obliviouscore$lastName == null || !this.obliviouscore$lastName.equals(name)) {
            this.obliviouscore$lastName = name;
            EventDispatcher.post(new BossBarEvents.BossBarNameChanged(this.method_5407(), name));
        }
    }

    // ---- Progress (ပရိုဂရက်) ပြောင်းလဲမှု ----
    @Inject(method = "setProgress", at = @At("HEAD"))
    private void onSetProgress(float progress, CallbackInfo ci) {
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f; with 0.5
        // cached, setProgress(0.5f) posts nothing and setProgress(0.25f) posts and caches 0.25.
        if (this.obliviouscore$lastProgress == null || Float.compare(this.obliviouscore$lastProgress, progress) != 0) {
            this.obliviouscore$lastProgress = progress;
            EventDispatcher.post(new BossBarEvents.BossBarProgressChanged(this.method_5407(), progress));
        }
    }

    // ---- အရောင် (Color) အပြောင်းအလဲ ----
    @Inject(method = "setColor", at = @At("HEAD"))
    private void onSetColor(class_1259.class_1260 color, CallbackInfo ci) {
        if (this.obliviouscore$lastColor == null || !this.obliviouscore$lastColor.equals(color)) {
            this.obliviouscore$lastColor = color;
            EventDispatcher.post(new BossBarEvents.BossBarColorChanged(this.method_5407(), color));
        }
    }

    // ---- Overlay အပြောင်းအလဲ ----
    @Inject(method = "setOverlay", at = @At("HEAD"))
    private void onSetOverlay(class_1259.class_1261 overlay, CallbackInfo ci) {
        if (this.obliviouscore$lastOverlay == null || !this.obliviouscore$lastOverlay.equals(overlay)) {
            this.obliviouscore$lastOverlay = overlay;
            EventDispatcher.post(new BossBarEvents.BossBarOverlayChanged(this.method_5407(), overlay));
        }
    }

    // ---- မြင်ရ/မမြင်ရ Visibility ပြောင်းလဲမှု ----
    @Inject(method = "setVisible", at = @At("HEAD"))
    private void onSetVisible(boolean visible, CallbackInfo ci) {
        // The cached Boolean is unboxed by !=, and the null check before it keeps an unset cache
        // from being unboxed.
        if (this.obliviouscore$lastVisible == null || this.obliviouscore$lastVisible != visible) {
            this.obliviouscore$lastVisible = visible;
            EventDispatcher.post(new BossBarEvents.BossBarVisibilityChanged(this.method_5407(), visible));
        }
    }

    // ---- Player တစ်ယောက် Add/Remove Tracking ----
    @Inject(method = "addPlayer", at = @At("HEAD"))
    private void onAddPlayer(class_3222 player, CallbackInfo ci) {
        // Set.add returns false for a player already present, so a repeated addPlayer posts
        // nothing.
        if (this.obliviouscore$players.add(player)) {
            EventDispatcher.post(new BossBarEvents.BossBarPlayerAdded(this.method_5407(), player));
        }
    }

    @Inject(method = "removePlayer", at = @At("HEAD"))
    private void onRemovePlayer(class_3222 player, CallbackInfo ci) {
        // Set.remove returns false for an absent player, so removing one never added, or removing
        // one twice, posts nothing.
        if (this.obliviouscore$players.remove(player)) {
            EventDispatcher.post(new BossBarEvents.BossBarPlayerRemoved(this.method_5407(), player));
        }
    }

    // ---- Effects (Darken Screen / Boss Music / World Fog) အပြောင်းအလဲ ----
    @Inject(method = "setDarkenScreen", at = @At("HEAD"))
    private void onSetDarkenScreen(boolean darkenScreen, CallbackInfoReturnable<class_1259> cir) {
        // The three effects compare with the bar's current value, read before the setter runs.
        if (darkenScreen != this.method_5417()) {
            EventDispatcher.post(new BossBarEvents.BossBarDarkenScreenChanged(this.method_5407(), darkenScreen));
        }
    }

    @Inject(method = "setPlayBossMusic", at = @At("HEAD"))
    private void onSetPlayBossMusic(boolean playMusic, CallbackInfoReturnable<class_1259> cir) {
        // With method_5418 already true, setPlayBossMusic(true) posts nothing and
        // setPlayBossMusic(false) posts false.
        if (playMusic != this.method_5418()) {
            EventDispatcher.post(new BossBarEvents.BossBarPlayBossMusicChanged(this.method_5407(), playMusic));
        }
    }

    /**
     * These setters return class_1259, which is why their handlers take CallbackInfoReturnable
     * instead of CallbackInfo.
     */
    @Inject(method = "setCreateWorldFog", at = @At("HEAD"))
    private void onSetCreateWorldFog(boolean createWorldFog, CallbackInfoReturnable<class_1259> cir) {
        if (createWorldFog != this.method_5419()) {
            EventDispatcher.post(new BossBarEvents.BossBarCreateWorldFogChanged(this.method_5407(), createWorldFog));
        }
    }
}
