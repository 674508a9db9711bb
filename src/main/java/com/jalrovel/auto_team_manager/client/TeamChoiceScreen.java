/*
 * Team selection screen: up to two team buttons sit on a first row and any further teams on a
 * second, centered vertically, plus an optional spectator button in the bottom-right corner, each
 * labelled with a name and player count. Choosing one sends its id to the server, then calls
 * m_7379_, and every m_7861_ call reports a TEAM menu close. The title, an optional red unbalanced
 * warning and a no-teams message are drawn over the widgets, and refresh swaps in new data and
 * rebuilds.
 */
package com.jalrovel.auto_team_manager.client;

import com.jalrovel.auto_team_manager.game.TeamData;
import com.jalrovel.auto_team_manager.network.NetworkHandler;
import com.jalrovel.auto_team_manager.network.packet.ChooseTeamPacket;
import com.jalrovel.auto_team_manager.network.packet.ClientMenuClosedPacket;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class TeamChoiceScreen extends Screen {

	private List<TeamData> teams;
	private TeamData spectatorData;
	private boolean unbalanced;
	private boolean canClose;

	public TeamChoiceScreen(List<TeamData> teams, TeamData spectatorData,
			boolean unbalanced, boolean canClose) {
		super(Component.m_237115_("auto_team_manager.screen.choose_team.title"));
		this.teams = teams;
		this.spectatorData = spectatorData;
		this.unbalanced = unbalanced;
		this.canClose = canClose;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();

		if (!this.teams.isEmpty()) {
			int buttonWidth = 150;
			int buttonHeight = 40;
			int gap = 20;
			int rowGap = 15;
			// Teams past index 1 all go on the second row, so 5 teams give rows of 2 and 3.
			List<TeamData> firstRow = this.teams.subList(0, Math.min(2, this.teams.size()));
			List<TeamData> secondRow = this.teams.size() > 2
					? this.teams.subList(2, this.teams.size())
					: List.of();

			// One row is 40 high; two rows take 40 + 15 + 40 = 95, so the first row starts at
			// height/2 - 47.
			int totalHeight = buttonHeight + (secondRow.isEmpty() ? 0 : rowGap + buttonHeight);
			int firstRowY = this.f_96544_ / 2 - totalHeight / 2;
			int secondRowY = firstRowY + buttonHeight + rowGap;

			this.placeRow(firstRow, firstRowY, buttonWidth, buttonHeight, gap);

			if (!secondRow.isEmpty())
				this.placeRow(secondRow, secondRowY, buttonWidth, buttonHeight, gap);
		}

		if (this.spectatorData != null) {
			int width = 130;
			int height = 30;
			int margin = 12;
			int x = this.f_96543_ - width - margin;
			int y = this.f_96544_ - height - margin;
			// The label is the display name with the player count appended in parentheses.
			Component label = this.spectatorData.displayName().m_6881_()
					.m_7220_(Component.m_237113_(" (" + this.spectatorData.playerCount() + ")"));

			// This create call passes no disabled flag, so the spectator button is always enabled.
			this.m_142416_(ColoredButton.create(
					x, y, width, height, label, this.spectatorData.color(),
					btn -> this.chooseTeam(this.spectatorData.id())));
		}
	}

	private void placeRow(List<TeamData> row, int y, int buttonWidth, int buttonHeight, int gap) {
		// n buttons span n*150 + (n-1)*20; two take 320, so on a 400-wide screen they start at x =
		// 40. Only non-empty rows reach here.
		int totalWidth = row.size() * buttonWidth + (row.size() - 1) * gap;
		int startX = (this.f_96543_ - totalWidth) / 2;

		for (int i = 0; i < row.size(); i++) {
			TeamData team = row.get(i);
			int x = startX + i * (buttonWidth + gap);
			Component label = team.displayName().m_6881_()
					.m_7220_(Component.m_237113_(" (" + team.playerCount() + ")"));

			this.m_142416_(ColoredButton.create(
					x, y, buttonWidth, buttonHeight, label, team.color(),
					btn -> this.chooseTeam(team.id()),
					!team.available()));
		}
	}

	public void refresh(List<TeamData> teams, TeamData spectatorData,
			boolean unbalanced, boolean canClose) {
		this.teams = teams;
		this.spectatorData = spectatorData;
		this.unbalanced = unbalanced;
		this.canClose = canClose;
		// Runs m_169413_ before the layout method so it builds from the new data.
		this.m_169413_();
		this.m_7856_();
	}

	private void chooseTeam(String team) {
		NetworkHandler.CHANNEL.sendToServer(new ChooseTeamPacket(team));
		this.m_7379_();
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(guiGraphics);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

		// The title and warning are drawn after super, over the widgets, 80 and 65 pixels above
		// center.
		guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 80, 0xFFFFFFFF);

		if (this.unbalanced) {
			guiGraphics.m_280653_(this.f_96547_,
					Component.m_237115_("auto_team_manager.screen.choose_team.unbalanced"),
					this.f_96543_ / 2, this.f_96544_ / 2 - 65, 0xFFFF5555);
		}

		// The message appears only when there is neither a team nor a spectator option.
		if (this.teams.isEmpty() && this.spectatorData == null) {
			guiGraphics.m_280653_(this.f_96547_,
					Component.m_237115_("auto_team_manager.screen.choose_team.no_teams"),
					this.f_96543_ / 2, this.f_96544_ / 2, 0xFFFFFFFF);
		}
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

	@Override
	public boolean m_6913_() {
		// Closing is allowed only as set by the last constructor or refresh call.
		return this.canClose;
	}

	@Override
	public void m_7861_() {
		// Every call sends a TEAM menu-closed packet after the base class has run.
		super.m_7861_();
		NetworkHandler.CHANNEL.sendToServer(
				new ClientMenuClosedPacket(ClientMenuClosedPacket.MenuType.TEAM));
	}

}
