/*
 * Lets a client ask the server to resend the team choice menu, and the packet itself carries no
 * data. On the server thread, handle first checks the hotkey config and then whether a game is
 * active, replying with a translated message and stopping when either check fails. Otherwise it
 * gathers the active teams, the spectator team and the balance flag, marks the player as viewing
 * the menu, and sends an OpenTeamChoicePacket to that player alone.
 */
package com.jalrovel.auto_team_manager.network.packet;

import com.jalrovel.auto_team_manager.config.ATMConfig;
import com.jalrovel.auto_team_manager.game.GameManager;
import com.jalrovel.auto_team_manager.game.MenuTracker;
import com.jalrovel.auto_team_manager.game.TeamData;
import com.jalrovel.auto_team_manager.network.NetworkHandler;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * 클라이언트 → 서버: 팀 선택 메뉴 재개방 요청.
 * ATMConfig.ALLOW_HOTKEY_MENU 설정이 활성화되어 있고 게임이 진행 중일 때만 메뉴를 전송하며,
 * 그렇지 않으면 안내 메시지를 보냄.
 */
public class RequestReopenMenuPacket {

    /**
     * The body is empty because the request has no payload, so nothing is written and decode has
     * nothing to read.
     */
    public static void encode(RequestReopenMenuPacket packet, FriendlyByteBuf buffer) {
    }

    public static RequestReopenMenuPacket decode(FriendlyByteBuf buffer) {
        return new RequestReopenMenuPacket();
    }

    public static void handle(RequestReopenMenuPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // There is no player to answer when the sender is null, so the request is dropped
            // without any reply.
            if (player == null) return;

            if (!ATMConfig.ALLOW_HOTKEY_MENU.get()) {
                player.m_213846_(Component.m_237115_("auto_team_manager.message.hotkey_disabled"));
                return;
            }

            if (!GameManager.isGameActive(player.m_20194_())) {
                player.m_213846_(Component.m_237115_("auto_team_manager.message.game_not_active"));
                return;
            }

            List<TeamData> teams = GameManager.getActiveTeamData(player.m_20194_());
            TeamData spectatorData = GameManager.getSpectatorTeamData(player.m_20194_());
            boolean unbalanced = GameManager.isAnyTeamUnbalanced(player.m_20194_());

            // The player is marked as viewing the menu before the open packet is queued for
            // sending.
            MenuTracker.markViewingTeamMenu(player.m_20148_());

            // The menu packet is addressed only to the requesting player and is not broadcast to
            // others.
            NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new OpenTeamChoicePacket(teams, spectatorData, unbalanced, true));
        });
        ctx.setPacketHandled(true);
    }
}
