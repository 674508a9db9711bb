/*
 * Carries a client's kit choice, a team id and a kit name, to the server. On the main server
 * thread it accepts the choice only from a player tracked in the kit menu for that same team, then
 * clears that tracking. If a kit name is present, it asks KitManager to assign it and reports any
 * failure to the player as a translated message.
 */
package com.jalrovel.auto_team_manager.network.packet;

import com.jalrovel.auto_team_manager.game.KitManager;
import com.jalrovel.auto_team_manager.game.MenuTracker;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ChooseKitPacket {
    private final String team;
    private final String kitName;

    public ChooseKitPacket(String team, String kitName) {
        this.team = team;
        this.kitName = kitName;
    }

    public static void encode(ChooseKitPacket msg, FriendlyByteBuf buf) {
        // The two strings must be written in the same order that decode reads them: team, then kit
        // name.
        buf.m_130070_(msg.team);
        buf.m_130070_(msg.kitName);
    }

    public static ChooseKitPacket decode(FriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so the first read becomes team and
        // the second becomes kitName.
        return new ChooseKitPacket(buf.m_130277_(), buf.m_130277_());
    }

    public static void handle(ChooseKitPacket msg, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        // enqueueWork runs the body on the main server thread, where the tracker's plain HashMap
        // and the game state are accessed.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            String offeredTeam = MenuTracker.getKitMenuViewers().get(player.m_20148_());
            // Choices from players not viewing the kit menu, or naming a different team, are
            // dropped. Because tracking is cleared just below, a repeated click is dropped too.
            if (offeredTeam == null || !offeredTeam.equals(msg.team)) return;

            MenuTracker.clearViewingKitMenu(player.m_20148_());

            // An empty name closes the choice without assigning a kit; tracking is already
            // cleared, so the updater stops resending.
            if (msg.kitName.isEmpty()) return;

            KitManager.KitResult result = KitManager.tryAssignKit(player, msg.team, msg.kitName);
            if (!result.success()) {
                player.m_213846_(Component.m_237115_(result.messageKey()));
            }
        });
        // The packet is marked handled right away, while the queued work runs later on the server
        // thread.
        ctx.setPacketHandled(true);
    }
}
