/*
 * Checks that encode and decode are exact inverses for every packet type on sample data, and that
 * no two samples encode to the same bytes. roundTrip encodes once and keeps a copy of the bytes.
 * It then decodes from the original buffer, requires every byte to be read, encodes the decoded
 * packet again and compares hex dumps. Each first encoding goes into encodings for the final check
 * that all are distinct.
 */
package com.jalrovel.auto_team_manager;

import static org.junit.jupiter.api.Assertions.*;

import com.jalrovel.auto_team_manager.game.KitButtonData;
import com.jalrovel.auto_team_manager.game.TeamData;
import com.jalrovel.auto_team_manager.network.packet.*;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;

class PacketsTest {
    /**
     * Collects the hex of each sample. JUnit makes a new test instance for each test, so the list
     * starts empty.
     */
    private final List<String> encodings = new ArrayList<>();

    private <P> void roundTrip(P packet, BiConsumer<P, FriendlyByteBuf> encode, Function<FriendlyByteBuf, P> decode) {
        ByteBuf first = Unpooled.buffer();
        encode.accept(packet, new FriendlyByteBuf(first));
        // The copy is taken before decoding, because decoding moves first's reader index forward.
        ByteBuf copy = first.copy();
        P decoded = decode.apply(new FriendlyByteBuf(first));
        // Leftover bytes would mean decode read less than encode wrote.
        assertEquals(0, first.readableBytes(), "bytes left over");
        ByteBuf second = Unpooled.buffer();
        encode.accept(decoded, new FriendlyByteBuf(second));
        // The comparison is on bytes, so it works without equals on packets or Components.
        assertEquals(ByteBufUtil.hexDump(copy), ByteBufUtil.hexDump(second));
        encodings.add(ByteBufUtil.hexDump(copy));
    }

    @Test
    void everyPacketRoundTrips() {
        // The samples include appended literal parts, a translatable component with a non-ASCII
        // argument, and a count of 300, which is above 255.
        List<TeamData> teams = List.of(
                new TeamData("blue", Component.m_237113_("Blue").m_7220_(Component.m_237113_(" (2)")), 0xFF5555FF, 2, true),
                new TeamData("rouge", Component.m_237110_("team.rouge", "Équipe", 3), 0xFFFF5555, 300, false));
        TeamData spectators = new TeamData("spectators", Component.m_237113_("Spectators"), 0xFF4E7A78, 1, true);
        // The 8 values of i cover every combination: spectators is null for 0 to 3 and present for
        // 4 to 7, the first flag is true on even i, and the second is true when bit 1 is clear.
        // For example, i = 5 gives spectators present, false, true.
        for (int i = 0; i < 8; i++)
            roundTrip(new OpenTeamChoicePacket(teams, i < 4 ? null : spectators, (i & 1) == 0, (i & 2) == 0),
                    OpenTeamChoicePacket::encode, OpenTeamChoicePacket::decode);
        // The samples include a nested translatable argument, a limit of 200, and a button with an
        // empty id, an empty component and an empty icon.
        List<KitButtonData> kits = List.of(
                new KitButtonData("tank", Component.m_237110_("kit.tank", Component.m_237113_("Heavy"), 7), 4, 1, true, "minecraft:shield"),
                new KitButtonData("scout", Component.m_237113_("Scout"), 0, 200, false, ""),
                new KitButtonData("", Component.m_237119_(), 0, 0, true, ""));
        for (boolean canClose : new boolean[]{true, false})
            roundTrip(new OpenKitChoicePacket("blue", kits, canClose), OpenKitChoicePacket::encode, OpenKitChoicePacket::decode);
        roundTrip(new ChooseKitPacket("blue", "tank"), ChooseKitPacket::encode, ChooseKitPacket::decode);
        roundTrip(new ChooseTeamPacket("rouge"), ChooseTeamPacket::encode, ChooseTeamPacket::decode);
        roundTrip(new PlayerIconSyncPacket(UUID.randomUUID(), "scout.png"), PlayerIconSyncPacket::encode, PlayerIconSyncPacket::decode);
        roundTrip(new RequestReopenMenuPacket(), RequestReopenMenuPacket::encode, RequestReopenMenuPacket::decode);
        // One round trip for each MenuType value, so every enum constant's encoding is covered.
        for (ClientMenuClosedPacket.MenuType type : ClientMenuClosedPacket.MenuType.values())
            roundTrip(new ClientMenuClosedPacket(type), ClientMenuClosedPacket::encode, ClientMenuClosedPacket::decode);
        // A duplicate would mean two different samples encode to identical bytes.
        assertEquals(encodings.size(), new HashSet<>(encodings).size(), "two packets encode alike");
    }
}
