/*
 * Carries one player's icon name to a client, where it is recorded in the client-side cache under
 * that player's UUID. The encode and decode methods must mirror each other, and handle defers the
 * cache write to the client's main thread through enqueueWork.
 */
package com.jalrovel.auto_team_manager.network.packet;

import com.jalrovel.auto_team_manager.client.ATMClientCache;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * 특정 플레이어의 아이콘을 동기화하는 패킷.
 * 수신 시 ATMClientCache에 플레이어 아이콘을 기록.
 */
public class PlayerIconSyncPacket {

    private final UUID playerUuid;
    private final String iconName;

    public PlayerIconSyncPacket(UUID playerUuid, String iconName) {
        this.playerUuid = playerUuid;
        this.iconName = iconName;
    }

    /**
     * The UUID is written before the icon name, and decode reads them back in that same order, so
     * any change here must be made on both sides.
     */
    public static void encode(PlayerIconSyncPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130077_(packet.playerUuid);
        buffer.m_130070_(packet.iconName);
    }

    public static PlayerIconSyncPacket decode(FriendlyByteBuf buffer) {
        // Java evaluates constructor arguments left to right, so the UUID is read before the
        // string, matching the order encode wrote them.
        return new PlayerIconSyncPacket(buffer.m_130259_(), buffer.m_130277_());
    }

    public static void handle(PlayerIconSyncPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> ATMClientCache.setPlayerIcon(packet.playerUuid, packet.iconName));
        ctx.setPacketHandled(true);
    }
}
