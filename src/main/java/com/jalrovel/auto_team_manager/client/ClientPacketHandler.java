/*
 * Opens or updates the team and kit choice screens from server data: if a matching screen is
 * already showing, it is refreshed in place, otherwise a new screen is set in its place.
 */
package com.jalrovel.auto_team_manager.client;

import com.jalrovel.auto_team_manager.game.KitButtonData;
import com.jalrovel.auto_team_manager.game.TeamData;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class ClientPacketHandler {

	public static void openTeamChoiceScreen(List<TeamData> teams,
			TeamData spectatorData, boolean unbalanced, boolean canClose) {
		Screen current = Minecraft.m_91087_().f_91080_;
		if (current instanceof TeamChoiceScreen teamScreen) {
			// Once the open screen allows closing, a refresh never takes that back, because the
			// incoming flag is ORed with the screen's own m_6913_ value.
			teamScreen.refresh(teams, spectatorData, unbalanced, canClose || teamScreen.m_6913_());
			return;
		}
		Minecraft.m_91087_().m_91152_(
				new TeamChoiceScreen(teams, spectatorData, unbalanced, canClose));
	}

	public static void openKitChoiceScreen(String team, List<KitButtonData> kits,
			boolean canClose) {
		Screen current = Minecraft.m_91087_().f_91080_;
		// A kit screen for a different team is replaced rather than refreshed, since a screen's
		// team is fixed when it is constructed.
		if (current instanceof KitChoiceScreen kitScreen
				&& kitScreen.getTeam().equals(team)) {
			kitScreen.refresh(kits, canClose);
			return;
		}
		Minecraft.m_91087_().m_91152_(
				new KitChoiceScreen(team, kits, canClose));
	}

}
