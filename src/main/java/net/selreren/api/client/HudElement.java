/*
 * Names parts of the in-game HUD as constants, from hotbar and crosshair to title and record
 * overlay, plus CUSTOM and UNKNOWN entries.
 */
package net.selreren.api.client;

public enum HudElement {
    HOTBAR,
    CROSSHAIR,
    DEBUG,
    EXPERIENCE,
    PLAYER_HEALTH,
    PLAYER_HEARTS,
    MOUNT_HEALTH,
    ARMOR,
    FOOD,
    AIR,
    BOSSBAR,
    PLAYER_LIST,
    SCOREBOARD,
    SUBTITLES,
    CHAT,
    FPS_GRAPH,
    VIGNETTE,
    SPYGLASS,
    HELMET,
    FROSTBITE,
    PORTAL,
    JUMP_BAR,
    ITEM_NAME,
    POTION_ICONS,
    TITLE,
    SLEEP_FADE,
    RECORD_OVERLAY,
    CUSTOM,
    UNKNOWN
}
