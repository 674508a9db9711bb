/*
 * Lets the client tell the server that the player closed the team menu or the kit menu. On the
 * server thread the sender is removed from the matching tracker collection, which stops
 * MenuStatusUpdater from resending that menu and makes later choice packets for it be ignored.
 */
package com.jalrovel.auto_team_manager.network.packet;

import com.jalrovel.auto_team_manager.game.MenuTracker;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ClientMenuClosedPacket {

    public enum MenuType { TEAM, KIT }

    private final MenuType type;

    public ClientMenuClosedPacket(MenuType type) {
        this.type = type;
    }

    public static void encode(ClientMenuClosedPacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.type);
    }

    public static ClientMenuClosedPacket decode(FriendlyByteBuf buf) {
        return new ClientMenuClosedPacket(buf.m_130066_(MenuType.class));
    }

    public static void handle(ClientMenuClosedPacket msg, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;
            // Any type other than TEAM is treated as KIT.
            if (msg.type == MenuType.TEAM) {
                MenuTracker.clearViewingTeamMenu(player.m_20148_());
            } else {
                MenuTracker.clearViewingKitMenu(player.m_20148_());
            }
        });
        ctx.setPacketHandled(true);
    }
}
