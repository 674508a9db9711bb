/*
 * While a game is active, it checks once per server tick whether the team menu or kit menu that
 * players have open has gone stale, and resends the open-menu packet to a player only when the
 * contents have changed. MenuTracker supplies the current viewers. Each menu's contents are
 * reduced to a string snapshot and compared with the last snapshot sent to that player, which is
 * kept in this class's two maps. The team snapshot is built once per tick and shared by all
 * viewers. The kit snapshot is built per viewer because it depends on the team recorded for that
 * viewer.
 */
package com.jalrovel.auto_team_manager.game;

import com.jalrovel.auto_team_manager.config.ATMConfig;
import com.jalrovel.auto_team_manager.network.NetworkHandler;
import com.jalrovel.auto_team_manager.network.packet.OpenKitChoicePacket;
import com.jalrovel.auto_team_manager.network.packet.OpenTeamChoicePacket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * チームメニューとキットメニューを開いている全プレイヤーに対し、
 * テンポ良く（1 tickごとに）リアルタイムに同期・更新パケットを送信するクラス。
 */
@Mod.EventBusSubscriber(modid = "auto_team_manager")
public class MenuStatusUpdater {

    /**
     * This holds the last team snapshot sent to each viewer. A viewer with no entry yields null
     * here, and a snapshot never equals null, so the first check after a player is tracked always
     * sends.
     */
    private static final Map<UUID, String> lastTeamSnapshot = new HashMap<>();
    /**
     * This is the per-viewer counterpart for kit snapshots and follows the same rule for missing
     * entries.
     */
    private static final Map<UUID, String> lastKitSnapshot = new HashMap<>();

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires in both START and END phases, so filtering on END makes the check
        // run once per tick, after that tick's game logic.
        if (event.phase != TickEvent.Phase.END) return;

        MinecraftServer server = event.getServer();
        if (server == null) return;

        // ゲーム中のみ監視
        if (!GameManager.isGameActive(server)) return;

        // --- チームメニュー監視 ---
        if (!MenuTracker.getTeamMenuViewers().isEmpty()) {
            // These values are fetched once, before the loop, so every viewer receives the same
            // data as the snapshot they are compared against.
            List<TeamData> activeTeams = GameManager.getActiveTeamData(server);
            TeamData spectators = GameManager.getSpectatorTeamData(server);
            boolean isUnbalanced = GameManager.isAnyTeamUnbalanced(server);
            // canClose is not part of the snapshot, so changing this config value alone never
            // causes a resend.
            boolean canClose = ATMConfig.ALLOW_ESC_TEAM_MENU.get();

            // メニューの選択肢（プレイヤー数、空き枠、バランスのズレ）が変化したか判定
            String currentSnapshot = buildTeamSnapshot(activeTeams, spectators, isUnbalanced);

            // The loop iterates over a copy because clearViewingTeamMenu below removes entries
            // from the live set, which would otherwise break iteration with
            // ConcurrentModificationException.
            for (UUID uuid : List.copyOf(MenuTracker.getTeamMenuViewers())) {
                ServerPlayer player = server.m_6846_().m_11259_(uuid);
                // A null result drops the UUID from both the tracker and this class's snapshot
                // map, so it is not checked again on later ticks.
                if (player == null) {
                    MenuTracker.clearViewingTeamMenu(uuid);
                    lastTeamSnapshot.remove(uuid);
                    continue;
                }

                // Only send the packet when the menu data has actually changed.
                if (!currentSnapshot.equals(lastTeamSnapshot.get(uuid))) {
                    // The snapshot is stored before sending, so the same state is not sent twice
                    // on following ticks.
                    lastTeamSnapshot.put(uuid, currentSnapshot);
                    NetworkHandler.CHANNEL.send(
                            PacketDistributor.PLAYER.with(() -> player),
                            new OpenTeamChoicePacket(activeTeams, spectators, isUnbalanced, canClose)
                    );
                }
            }
        }

        // --- キットメニュー監視 ---
        if (!MenuTracker.getKitMenuViewers().isEmpty()) {
            boolean canClose = ATMConfig.ALLOW_ESC_KIT_MENU.get();

            // マップをコピーしてループ中の変更に備える
            for (Map.Entry<UUID, String> entry : Map.copyOf(MenuTracker.getKitMenuViewers()).entrySet()) {
                UUID uuid = entry.getKey();
                ServerPlayer player = server.m_6846_().m_11259_(uuid);
                if (player == null) {
                    MenuTracker.clearViewingKitMenu(uuid);
                    lastKitSnapshot.remove(uuid);
                    continue;
                }
                String teamId = entry.getValue();

                // このプレイヤーのチームに紐づく最新のキット選択肢を取得
                List<KitButtonData> currentKits = KitManager.getSelectableKitsForMenu(server, teamId);
                // The snapshot is computed per viewer because two viewers tracked for different
                // teams see different kit lists.
                String currentSnapshot = buildKitSnapshot(currentKits);

                // Only send the packet when this specific team's kit data has changed.
                if (!currentSnapshot.equals(lastKitSnapshot.get(uuid))) {
                    lastKitSnapshot.put(uuid, currentSnapshot);
                    NetworkHandler.CHANNEL.send(
                            PacketDistributor.PLAYER.with(() -> player),
                            new OpenKitChoicePacket(teamId, currentKits, canClose)
                    );
                }
            }
        }
    }

    /**
     * Each team contributes "id:count:available;", followed by the optional spectator count and
     * the balance flag. For example, red with 3 players (open) and blue with 2 (full) give
     * "red:3:true;blue:2:false;unbalanced:false". Display name and color are left out, so changes
     * to them alone do not trigger a resend. The result also depends on list order.
     */
    private static String buildTeamSnapshot(List<TeamData> activeTeams, TeamData spectators, boolean isUnbalanced) {
        StringBuilder builder = new StringBuilder();
        for (TeamData team : activeTeams) {
            builder.append(team.id()).append(':').append(team.playerCount()).append(':').append(team.available()).append(';');
        }
        // When spectators is null, nothing is appended for it, so a snapshot without spectators
        // differs from one with a spectator count.
        if (spectators != null) {
            builder.append("spec:").append(spectators.playerCount()).append(';');
        }
        builder.append("unbalanced:").append(isUnbalanced);
        return builder.toString();
    }

    /**
     * Each kit contributes "name:usage:available;". Limit, display name and icon are not included.
     * An empty list gives "", which still differs from a missing entry, so the first send still
     * happens.
     */
    private static String buildKitSnapshot(List<KitButtonData> currentKits) {
        StringBuilder builder = new StringBuilder();
        for (KitButtonData kit : currentKits) {
            builder.append(kit.name()).append(':').append(kit.currentUsage()).append(':').append(kit.available()).append(';');
        }
        return builder.toString();
    }
}
