/*
 * Forge event handlers that apply game rules while GameManager reports an active game. They cancel
 * spawn point changes the mod did not make, send respawning players to their team spawn and, in
 * REGIVING mode, cancel death drops and restore the assigned kit. On login, a player with a team
 * gets the team spawn reapplied, and one without is sent the team choice menu. Logout releases the
 * player's kit and menu tracking in every case.
 */
package com.jalrovel.auto_team_manager.game;

import com.jalrovel.auto_team_manager.config.ATMConfig;
import com.jalrovel.auto_team_manager.network.NetworkHandler;
import com.jalrovel.auto_team_manager.network.packet.OpenTeamChoicePacket;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSetSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "auto_team_manager")
public class GameEventHandler {

    // Set while the mod itself changes a spawn point, so the spawn lock lets it through
    private static boolean allowSpawnChange = false;

    /**
     * A null spawn is ignored. The flag is reset in finally, so an exception from the call cannot
     * leave the spawn lock open.
     */
    public static void setTeamSpawnPoint(ServerPlayer player, TeamSpawn spawn) {
        if (spawn == null) {
            return;
        }
        allowSpawnChange = true;
        try {
            player.m_9158_(spawn.dimension(), spawn.pos(), spawn.yaw(), true, false);
        } finally {
            allowSpawnChange = false;
        }
    }

    /**
     * Same flag handling as setTeamSpawnPoint, but passing a null dimension and position instead
     * of a team spawn.
     */
    public static void clearForcedSpawnPoint(ServerPlayer player) {
        allowSpawnChange = true;
        try {
            player.m_9158_(null, null, 0, false, false);
        } finally {
            allowSpawnChange = false;
        }
    }

    @SubscribeEvent
    public static void onPlayerSetSpawn(PlayerSetSpawnEvent event) {
        // Checked first so the mod's own changes get through even mid-game; any other spawn change
        // during a game is cancelled and the player sees the spawn_lock message.
        if (allowSpawnChange) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!GameManager.isGameActive(player.m_20194_())) {
            return;
        }
        event.setCanceled(true);
        player.m_213846_(Component.m_237115_("auto_team_manager.message.spawn_lock"));
    }

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!GameManager.isGameActive(player.m_20194_())) {
            return;
        }
        // In STANDARD mode drops happen as usual; only REGIVING cancels them, and onPlayerRespawn
        // gives the kit back instead.
        if (ATMConfig.KIT_REISSUE_MODE.get() != ATMConfig.KitReissueMode.REGIVING) {
            return;
        }
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!GameManager.isGameActive(player.m_20194_())) {
            return;
        }

        String team = GameManager.getPlayerTeam(player.m_20194_(), player.m_20148_());
        if (team == null) {
            return;
        }

        TeamSpawn spawn = GameManager.getTeamSpawn(player.m_20194_(), team);
        if (spawn != null) {
            // Teleports to the block centre on x and z: a spawn at (10, 64, -3) puts the player at
            // (10.5, 64, -2.5). If the level is not found, the teleport is skipped but the kit
            // below is still restored.
            ServerLevel level = player.m_20194_().m_129880_(spawn.dimension());
            if (level != null) {
                player.m_8999_(level,
                        spawn.pos().m_123341_() + 0.5,
                        spawn.pos().m_123342_(),
                        spawn.pos().m_123343_() + 0.5,
                        spawn.yaw(),
                        spawn.pitch());
            }
        }

        if (ATMConfig.KIT_REISSUE_MODE.get() == ATMConfig.KitReissueMode.REGIVING) {
            String kitName = KitManager.getAssignedKitName(player.m_20148_());
            if (kitName != null) {
                Kit kit = KitManager.findKit(player.m_20194_(), team, kitName);
                if (kit != null) {
                    // Clearing first keeps leftover items from mixing with the kit. A player with
                    // no assigned kit, or whose kit findKit cannot find, keeps the inventory as it
                    // is.
                    player.m_150109_().m_6211_();
                    player.m_150109_().m_36035_(kit.items);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!GameManager.isGameActive(player.m_20194_())) {
            return;
        }
        // Icons are synced before the team check, so both returning and new players receive them.
        KitManager.syncAllIconsTo(player);

        String team = GameManager.getPlayerTeam(player.m_20194_(), player.m_20148_());
        if (team != null) {
            TeamSpawn spawn = GameManager.getTeamSpawn(player.m_20194_(), team);
            if (spawn != null) {
                setTeamSpawnPoint(player, spawn);
            }
            // A player who already has a team skips the team menu.
            return;
        }

        List<TeamData> teams = GameManager.getActiveTeamData(player.m_20194_());
        TeamData spectatorData = GameManager.getSpectatorTeamData(player.m_20194_());
        boolean unbalanced = GameManager.isAnyTeamUnbalanced(player.m_20194_());
        boolean canClose = ATMConfig.ALLOW_ESC_TEAM_MENU.get();
        // The player is marked as viewing the team menu before the packet is sent; canClose
        // carries the Escape setting to the client.
        MenuTracker.markViewingTeamMenu(player.m_20148_());
        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new OpenTeamChoicePacket(teams, spectatorData, unbalanced, canClose));
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Runs without the game-active check, so kit release and menu cleanup happen even when no
        // game is running.
        if (event.getEntity() instanceof ServerPlayer player) {
            KitManager.releasePlayerKitAndSync(player.m_20194_(), player.m_20148_());
            MenuTracker.clearAll(player.m_20148_());
        }
    }
}
