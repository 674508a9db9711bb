/*
 * Sends the kit menu from server to client: the team id, the kit buttons and whether the menu may
 * be closed. encode writes the team, the kit count, six fields per kit, and then canClose, and
 * decode reads them back in that order. On the client thread, handle passes the decoded data to
 * ClientPacketHandler to open the kit choice screen.
 */
package com.jalrovel.auto_team_manager.network.packet;

import com.jalrovel.auto_team_manager.client.ClientPacketHandler;
import com.jalrovel.auto_team_manager.game.KitButtonData;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class OpenKitChoicePacket {
    private final String team;
    private final List<KitButtonData> kits;
    private final boolean canClose;

    public OpenKitChoicePacket(String team, List<KitButtonData> kits, boolean canClose) {
        this.team = team;
        // The list is stored by reference as given, not copied.
        this.kits = kits;
        this.canClose = canClose;
    }

    public static void encode(OpenKitChoicePacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.team);
        // The count goes first so decode knows how many kit entries to read before reaching
        // canClose.
        buf.m_130130_(msg.kits.size());
        for (KitButtonData k : msg.kits) {
            buf.m_130070_(k.name());
            buf.m_130083_(k.displayName());
            buf.m_130130_(k.limit());
            buf.m_130130_(k.currentUsage());
            buf.writeBoolean(k.available());
            buf.m_130070_(k.icon());
        }
        buf.writeBoolean(msg.canClose);
    }

    public static OpenKitChoicePacket decode(FriendlyByteBuf buf) {
        String team = buf.m_130277_();
        int size = buf.m_130242_();
        List<KitButtonData> kits = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Arguments are evaluated left to right, matching the write order above: name, display
            // name, limit, usage, available, icon. A change on one side must be mirrored on the
            // other.
            kits.add(new KitButtonData(
                    buf.m_130277_(),
                    buf.m_130238_(),
                    buf.m_130242_(),
                    buf.m_130242_(),
                    buf.readBoolean(),
                    buf.m_130277_()
            ));
        }
        // canClose is read last because encode writes it after all the kit entries.
        boolean canClose = buf.readBoolean();
        return new OpenKitChoicePacket(team, kits, canClose);
    }

    public static void handle(OpenKitChoicePacket msg, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> {
            // The inner lambda runs only on the physical client, and the double supplier keeps
            // ClientPacketHandler from loading on a dedicated server.
            DistExecutor.unsafeRunWhenOn(
                    Dist.CLIENT,
                    () -> () -> ClientPacketHandler.openKitChoiceScreen(msg.team, msg.kits, msg.canClose)
            );
        });
        ctx.setPacketHandled(true);
    }
}
