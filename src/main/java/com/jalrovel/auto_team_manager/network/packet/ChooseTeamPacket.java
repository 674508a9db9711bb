/*
 * Handles a client's team choice on the server. A choice is acted on only if the sender is a
 * tracked team-menu viewer, whose tracking is then cleared. The choice must name a valid team or
 * the spectator team, and spectators must be enabled for the latter. A regular team must also have
 * room, or the player gets a "team full" message. An accepted choice puts the player on the
 * scoreboard team, records the player's team, releases any held kit, may clear the inventory, sets
 * the spawn and teleports, and sets the game mode. For a regular team that offers real kits, it
 * then opens the kit menu.
 */
package com.jalrovel.auto_team_manager.network.packet;

import com.jalrovel.auto_team_manager.config.ATMConfig;
import com.jalrovel.auto_team_manager.game.GameEventHandler;
import com.jalrovel.auto_team_manager.game.GameManager;
import com.jalrovel.auto_team_manager.game.KitButtonData;
import com.jalrovel.auto_team_manager.game.KitManager;
import com.jalrovel.auto_team_manager.game.MenuTracker;
import com.jalrovel.auto_team_manager.game.TeamSpawn;
import com.jalrovel.auto_team_manager.network.NetworkHandler;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class ChooseTeamPacket {
    private final String team;

    public ChooseTeamPacket(String team) { this.team = team; }

    public static void encode(ChooseTeamPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.team);
    }

    public static ChooseTeamPacket decode(FriendlyByteBuf buf) {
        return new ChooseTeamPacket(buf.m_130277_());
    }

    public static void handle(ChooseTeamPacket msg, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;
            // Tracking is cleared before validation, so even a rejected choice ends this menu
            // session, and later team choices are ignored until the player is marked again.
            if (!MenuTracker.getTeamMenuViewers().contains(player.m_20148_())) return;
            MenuTracker.clearViewingTeamMenu(player.m_20148_());

            boolean isSpectatorChoice = GameManager.isSpectatorTeam(msg.team);
            // A name that is neither the spectator team nor a valid team is dropped without any
            // message.
            if (!isSpectatorChoice && !GameManager.isValidTeam(msg.team)) return;
            if (isSpectatorChoice && !GameManager.isSpectatorsEnabled()) return;
            // Only a full regular team produces a message; a spectator choice skips the
            // availability check.
            if (!isSpectatorChoice && !GameManager.isTeamAvailable(player.m_20194_(), msg.team)) {
                player.m_213846_(Component.m_237115_("auto_team_manager.message.team_full"));
                return;
            }

            Scoreboard scoreboard = player.m_20194_().m_129896_();

            PlayerTeam scoreboardTeam = GameManager.getOrCreateScoreboardTeam(player.m_20194_(), msg.team);
            scoreboard.m_6546_(player.m_6302_(), scoreboardTeam);
            GameManager.setPlayerTeam(player.m_20194_(), player.m_20148_(), msg.team);
            // This runs for every accepted choice, spectators included.
            KitManager.releasePlayerKitAndSync(player.m_20194_(), player.m_20148_());

            // The inventory is cleared only in RESPAWN mode, and only for regular teams.
            if (ATMConfig.GAME_START_MODE.get() == ATMConfig.GameStartMode.RESPAWN && !isSpectatorChoice) {
                // RESPAWN モードではチーム参加時にインベントリをクリアする
                player.m_150109_().m_6211_();
            }

            // With no spawn configured, no spawn point is set and no teleport happens, but the
            // game mode below is still applied.
            TeamSpawn spawn = GameManager.getTeamSpawn(player.m_20194_(), msg.team);
            if (spawn != null) {
                GameEventHandler.setTeamSpawnPoint(player, spawn);
                ServerLevel level = player.m_20194_().m_129880_(spawn.dimension());
                // If the level for the spawn's dimension is not found, the spawn point is still
                // set but the player is not moved.
                if (level != null) {
                    // The first and third block coordinates get +0.5 and the second is used as is.
                    // For example, block 10, 64, -3 gives 10.5, 64, -2.5.
                    player.m_8999_(level, spawn.pos().m_123341_() + 0.5, spawn.pos().m_123342_(), spawn.pos().m_123343_() + 0.5, spawn.yaw(), spawn.pitch());
                }
            }
            // Spectator choices get SPECTATOR mode, and every other accepted choice gets SURVIVAL.
            player.m_143403_(isSpectatorChoice ? GameType.SPECTATOR : GameType.SURVIVAL);

            if (!isSpectatorChoice) {
                List<KitButtonData> kits = KitManager.getSelectableKitsForMenu(player.m_20194_(), msg.team);
                // The menu opens when the team has a kit besides "No kit"
                if (kits.size() > 1) {
                    boolean canClose = ATMConfig.ALLOW_ESC_KIT_MENU.get();
                    // The player is marked before the send, so the ChooseKitPacket that comes back
                    // passes its team check and MenuStatusUpdater starts watching this player.
                    MenuTracker.markViewingKitMenu(player.m_20148_(), msg.team);
                    NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OpenKitChoicePacket(msg.team, kits, canClose));
                }
            }
        });
        ctx.setPacketHandled(true);
    }
}
