/*
 * Once per client tick, after the tick's work, sends the server one request to reopen the team
 * menu for each queued press of the team-menu key.
 */
package com.jalrovel.auto_team_manager.client;

import com.jalrovel.auto_team_manager.network.NetworkHandler;
import com.jalrovel.auto_team_manager.network.packet.RequestReopenMenuPacket;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "auto_team_manager", value = Dist.CLIENT)
public class ClientTickHandler {

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		// Client ticks post both a start and an end event, so this check keeps each press from
		// being handled twice in one tick.
		if (event.phase != TickEvent.Phase.END)
			return;
		while (ATMKeyMappings.OPEN_TEAM_MENU.m_90859_())
			NetworkHandler.CHANNEL.sendToServer(new RequestReopenMenuPacket());
	}

}
