package net.selreren.api.util.player;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1657;

/**
 * Utilitaires pour la gestion de l'expérience des joueurs.
 * Permet de sauvegarder et restaurer l'XP d'un joueur, empêcher son drop à la mort, et récupérer ses données.
 */
public class PlayerXpUtils
{
    /**
     * Keyed by UUID rather than by player object, so a snapshot taken from one player instance can
     * be restored onto another with the same UUID. Entries live until removed or cleared.
     */
    private static final Map<UUID, PlayerXpData> xpCache = new ConcurrentHashMap<>();
    private static final Map<UUID, Boolean> preventDropMap = new ConcurrentHashMap<>();

    /**
     * Données d'expérience stockées pour un joueur.
     */
    public static class PlayerXpData
    {
        public final int level;
        public final int totalXp;
        public final float progress;

        public PlayerXpData(int level, int totalXp, float progress)
        {
            this.level = level;
            this.totalXp = totalXp;
            this.progress = progress;
        }

        /**
         * Applique ces données d'XP à un joueur.
         *
         * @param player le joueur cible
         */
        public void applyTo(class_1657 player)
        {
            // Writes the three fields directly. Nothing here recomputes one from another, so they
            // must already agree.
            player.field_7520 = this.level;
            player.field_7495 = this.totalXp;
            player.field_7510 = this.progress;
        }
    }

    /**
     * Sauvegarde l'expérience actuelle d'un joueur et active ou non la prévention du drop d'XP à la mort.
     *
     * @param player       le joueur cible
     * @param preventDropXp vrai pour empêcher le drop d'expérience au décès
     */
    public static void copyPlayerExperience(class_1657 player, boolean preventDropXp)
    {
        // A second call before restore replaces the earlier snapshot and flag.
        xpCache.put(player.method_5667(), new PlayerXpData(
                player.field_7520,
                player.field_7495,
                player.field_7510
        ));
        preventDropMap.put(player.method_5667(), preventDropXp);
    }

    /**
     * Restaure l'expérience d'un joueur depuis le cache si disponible, puis supprime les données du cache.
     *
     * @param player le joueur cible
     */
    public static void restorePlayerExperience(class_1657 player)
    {
        // Without a snapshot the player is left unchanged, but the drop flag is still removed.
        PlayerXpData data = xpCache.remove(player.method_5667());
        if (data != null) data.applyTo(player);
        preventDropMap.remove(player.method_5667());
    }

    /**
     * Récupère la mémoire d'XP d'un joueur depuis le cache.
     *
     * @param player le joueur cible
     * @return les données d'XP ou null si absentes
     */
    public static PlayerXpData getPlayerXpData(class_1657 player)
    {
        return xpCache.get(player.method_5667());
    }

    /**
     * Indique si le joueur a activé la prévention du drop d'expérience à la mort.
     *
     * @param player le joueur cible
     * @return vrai si le joueur protège son XP du drop au décès
     */
    public static boolean shouldPreventXpDrop(class_1657 player)
    {
        // Players with no entry default to false.
        return preventDropMap.getOrDefault(player.method_5667(), false);
    }

    /**
     * Nettoie les données d'expérience et de prévention en cache qui n'ont pas été restaurées.
     */
    public static void cleanupUnrestoredData()
    {
        // Clears every player's entries, not just one.
        xpCache.clear();
        preventDropMap.clear();
    }

    /**
     * Supprime manuellement un joueur du cache d'expérience et de prévention.
     *
     * @param player le joueur cible
     */
    public static void cleanupPlayerData(class_1657 player)
    {
        xpCache.remove(player.method_5667());
        preventDropMap.remove(player.method_5667());
    }
}
