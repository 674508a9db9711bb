/*
 * Sends the full team menu state from server to client: every active team, an optional spectator
 * entry, the unbalanced flag and whether the menu may be closed. Team entries share one writer and
 * one reader so their layout always matches. A boolean placed before the spectator entry marks
 * whether it is present. handle opens the team choice screen on the client thread.
 */
package com.jalrovel.auto_team_manager.network.packet;

import com.jalrovel.auto_team_manager.client.ClientPacketHandler;
import com.jalrovel.auto_team_manager.game.TeamData;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class OpenTeamChoicePacket {
    private final List<TeamData> teams;
    private final TeamData spectatorData; // may be null
    private final boolean unbalanced;
    private final boolean canClose;

    public OpenTeamChoicePacket(List<TeamData> teams, TeamData spectatorData, boolean unbalanced, boolean canClose) {
        this.teams = teams;
        this.spectatorData = spectatorData;
        this.unbalanced = unbalanced;
        this.canClose = canClose;
    }

    /**
     * The five fields must stay in the order readTeamData uses. Color goes through writeInt as
     * four fixed bytes, so any int value, including a negative one, round-trips unchanged.
     */
    private static void writeTeamData(FriendlyByteBuf buf, TeamData team) {
        buf.m_130070_(team.id());
        buf.m_130083_(team.displayName());
        buf.writeInt(team.color());
        buf.m_130130_(team.playerCount());
        buf.writeBoolean(team.available());
    }

    /**
     * The argument order follows the record's components and the write order: id, name, color,
     * count, available.
     */
    private static TeamData readTeamData(FriendlyByteBuf buf) {
        return new TeamData(
                buf.m_130277_(),
                buf.m_130238_(),
                buf.readInt(),
                buf.m_130242_(),
                buf.readBoolean()
        );
    }

    public static void encode(OpenTeamChoicePacket msg, FriendlyByteBuf buf) {
        // The team count precedes the entries so decode can read exactly that many.
        buf.m_130130_(msg.teams.size());
        for (TeamData team : msg.teams) {
            writeTeamData(buf, team);
        }
        // A null spectator entry is written as false with no data after it. For example, with no
        // spectators the stream is the count, the teams, false, unbalanced, then canClose.
        buf.writeBoolean(msg.spectatorData != null);
        if (msg.spectatorData != null) {
            writeTeamData(buf, msg.spectatorData);
        }
        buf.writeBoolean(msg.unbalanced);
        buf.writeBoolean(msg.canClose);
    }

    public static OpenTeamChoicePacket decode(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        List<TeamData> teams = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            teams.add(readTeamData(buf));
        }
        // A false flag makes decode return null for the spectator entry, so the receiver sees the
        // same absence the sender had.
        TeamData spectator = buf.readBoolean() ? readTeamData(buf) : null;
        boolean unbalanced = buf.readBoolean();
        boolean canClose = buf.readBoolean();
        return new OpenTeamChoicePacket(teams, spectator, unbalanced, canClose);
    }

    public static void handle(OpenTeamChoicePacket msg, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> {
            // As in the kit packet, the screen code is reached only on the physical client, and
            // the nested supplier keeps the client class from loading on a dedicated server.
            DistExecutor.unsafeRunWhenOn(
                    Dist.CLIENT,
                    () -> () -> ClientPacketHandler.openTeamChoiceScreen(msg.teams, msg.spectatorData, msg.unbalanced, msg.canClose)
            );
        });
        ctx.setPacketHandled(true);
    }
}
