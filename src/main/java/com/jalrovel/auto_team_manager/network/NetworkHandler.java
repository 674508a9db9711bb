/*
 * Creates the mod's single network channel and registers all seven message types on it, each with
 * its encode, decode and handle methods. Both sides must report protocol version "1" to connect.
 * register must run before any code calls CHANNEL.send, because CHANNEL stays null until then.
 */
package com.jalrovel.auto_team_manager.network;

import com.jalrovel.auto_team_manager.network.packet.ChooseKitPacket;
import com.jalrovel.auto_team_manager.network.packet.ChooseTeamPacket;
import com.jalrovel.auto_team_manager.network.packet.ClientMenuClosedPacket;
import com.jalrovel.auto_team_manager.network.packet.OpenKitChoicePacket;
import com.jalrovel.auto_team_manager.network.packet.OpenTeamChoicePacket;
import com.jalrovel.auto_team_manager.network.packet.PlayerIconSyncPacket;
import com.jalrovel.auto_team_manager.network.packet.RequestReopenMenuPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * This is null until register runs, and it is reassigned each time register is called.
     */
    public static SimpleChannel CHANNEL;

    public static void register() {
        // The version supplier and both acceptance predicates compare against "1". A peer
        // reporting any other string, including Forge's markers for an absent channel, fails the
        // check and is refused.
        CHANNEL = NetworkRegistry.newSimpleChannel(
                new ResourceLocation("auto_team_manager", "main"),
                () -> PROTOCOL_VERSION,
                PROTOCOL_VERSION::equals,
                PROTOCOL_VERSION::equals
        );

        // Message ids come from registration order, from 0 for OpenTeamChoicePacket to 6 for
        // PlayerIconSyncPacket. Both sides must register in the same order, and reordering or
        // inserting an entry shifts every later id without changing the version string.
        int id = 0;
        CHANNEL.registerMessage(id++, OpenTeamChoicePacket.class,
                OpenTeamChoicePacket::encode,
                OpenTeamChoicePacket::decode,
                OpenTeamChoicePacket::handle);
        CHANNEL.registerMessage(id++, ChooseTeamPacket.class,
                ChooseTeamPacket::encode,
                ChooseTeamPacket::decode,
                ChooseTeamPacket::handle);
        CHANNEL.registerMessage(id++, OpenKitChoicePacket.class,
                OpenKitChoicePacket::encode,
                OpenKitChoicePacket::decode,
                OpenKitChoicePacket::handle);
        CHANNEL.registerMessage(id++, ChooseKitPacket.class,
                ChooseKitPacket::encode,
                ChooseKitPacket::decode,
                ChooseKitPacket::handle);
        CHANNEL.registerMessage(id++, RequestReopenMenuPacket.class,
                RequestReopenMenuPacket::encode,
                RequestReopenMenuPacket::decode,
                RequestReopenMenuPacket::handle);
        CHANNEL.registerMessage(id++, ClientMenuClosedPacket.class,
                ClientMenuClosedPacket::encode,
                ClientMenuClosedPacket::decode,
                ClientMenuClosedPacket::handle);
        // This is id 6, the last one, so adding a message after it leaves the earlier ids
        // unchanged.
        CHANNEL.registerMessage(id++, PlayerIconSyncPacket.class, PlayerIconSyncPacket::encode, PlayerIconSyncPacket::decode, PlayerIconSyncPacket::handle);
    }
}
