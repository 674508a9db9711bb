/*
 * Kit selection screen for one team: kits are wrapped into centered rows of square icon buttons,
 * each with its name label above it and a usage counter inside when the kit has a limit. Choosing
 * a kit sends the team and kit name to the server, then calls m_7379_, and every m_7861_ call
 * reports a KIT menu close. The server can push new kit data through refresh, which rebuilds the
 * widgets and the label list.
 */
package com.jalrovel.auto_team_manager.client;

import com.jalrovel.auto_team_manager.game.KitButtonData;
import com.jalrovel.auto_team_manager.network.NetworkHandler;
import com.jalrovel.auto_team_manager.network.packet.ChooseKitPacket;
import com.jalrovel.auto_team_manager.network.packet.ClientMenuClosedPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class KitChoiceScreen extends Screen {

	private static final int BUTTON_SIZE = 54;
	private static final int GAP = 12;
	private static final int ROW_GAP = 10;
	private static final int SIDE_MARGIN = 20;
	/**
	 * A negative value lifts labels 2 more pixels above the button top.
	 */
	private static final int LABEL_OVERLAP = -2;
	private static final int TOP_LABEL_SPACE = 10;

	private final String team;
	private List<KitButtonData> kits;
	private boolean canClose;
	/**
	 * Labels are kept apart from the widgets so render can draw them after the buttons; the list
	 * is refilled on each layout pass.
	 */
	private record LabelPosition(int centerX, int y, Component text) {}
	private final List<LabelPosition> labelPositions = new ArrayList<>();

	public KitChoiceScreen(String team, List<KitButtonData> kits, boolean canClose) {
		super(Component.m_237115_("auto_team_manager.screen.choose_kit.title"));
		this.team = team;
		this.kits = kits;
		this.canClose = canClose;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		// Clearing first stops labels from an earlier pass piling up when layout runs again, as
		// refresh does.
		this.labelPositions.clear();

		List<List<KitButtonData>> rows = splitIntoRows();
		// The block height reserves room for the first row's labels; e.g. 2 rows give 2*54 + 10 +
		// 10 = 128, and startY then moves down by TOP_LABEL_SPACE so those labels fit above the
		// buttons.
		int totalHeight = rows.size() * BUTTON_SIZE
				+ Math.max(0, rows.size() - 1) * ROW_GAP
				+ TOP_LABEL_SPACE;
		int startY = this.f_96544_ / 2 - totalHeight / 2 + TOP_LABEL_SPACE;

		for (int rowIndex = 0; rowIndex < rows.size(); rowIndex++) {
			int y = startY + rowIndex * (BUTTON_SIZE + ROW_GAP);
			placeRow(rows.get(rowIndex), y);
		}
	}

	/**
	 * Greedy wrapping: a kit joins the current row while its width plus 54 (first button) or 66
	 * (later ones) stays within the screen width minus 40, and every row holds at least one kit.
	 * At width 200 the limit is 160, so 54 + 66 = 120 fits but 186 does not, giving two kits per
	 * row. No kits gives no rows.
	 */
	private List<List<KitButtonData>> splitIntoRows() {
		List<List<KitButtonData>> rows = new ArrayList<>();
		List<KitButtonData> currentRow = new ArrayList<>();
		int availableWidth = Math.max(BUTTON_SIZE, this.f_96543_ - SIDE_MARGIN * 2);
		int currentRowWidth = 0;

		for (KitButtonData kit : this.kits) {
			int additional = currentRow.isEmpty() ? BUTTON_SIZE : BUTTON_SIZE + GAP;
			if (!currentRow.isEmpty() && currentRowWidth + additional > availableWidth) {
				rows.add(currentRow);
				currentRow = new ArrayList<>();
				currentRowWidth = 0;
				additional = BUTTON_SIZE;
			}
			currentRow.add(kit);
			currentRowWidth += additional;
		}

		if (!currentRow.isEmpty())
			rows.add(currentRow);

		return rows;
	}

	private void placeRow(List<KitButtonData> row, int y) {
		int totalWidth = row.size() * BUTTON_SIZE + Math.max(0, row.size() - 1) * GAP;
		int startX = this.f_96543_ / 2 - totalWidth / 2;

		for (int i = 0; i < row.size(); i++) {
			KitButtonData kit = row.get(i);
			int x = startX + i * (BUTTON_SIZE + GAP);
			// An empty kit name marks the no-kit option, which gets a translated label and no
			// counter; choosing it sends the empty name.
			boolean isNoneOption = kit.name().isEmpty();
			Component label = isNoneOption
					? Component.m_237115_("auto_team_manager.screen.choose_kit.no_kit")
					: kit.displayName();

			// A counter such as 3/5 appears only for limited kits; a limit of 0 or less hides it.
			String usageLabel = (!isNoneOption && kit.limit() > 0)
					? kit.currentUsage() + "/" + kit.limit()
					: "";

			this.m_142416_(KitIconButton.create(
					x,
					y,
					BUTTON_SIZE,
					usageLabel,
					kit.icon(),
					btn -> this.chooseKit(kit.name()),
					!kit.available()
			));

			// The label y sits 10 pixels above the button top: 8 plus the 2-pixel LABEL_OVERLAP
			// lift.
			int labelY = y - 8 + LABEL_OVERLAP;
			this.labelPositions.add(new LabelPosition(x + BUTTON_SIZE / 2, labelY, label));
		}
	}

	public void refresh(List<KitButtonData> kits, boolean canClose) {
		this.kits = kits;
		this.canClose = canClose;
		// Runs m_169413_ before the layout method, which itself clears and refills labelPositions
		// for the new kits.
		this.m_169413_();
		this.m_7856_();
	}

	public String getTeam() {
		return team;
	}

	private void chooseKit(String kitName) {
		NetworkHandler.CHANNEL.sendToServer(new ChooseKitPacket(this.team, kitName));
		// Sends the current team with the kit name, then calls m_7379_.
		this.m_7379_();
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(guiGraphics);

		// The title sits 70 pixels above center, or higher if needed to stay 20 pixels above the
		// topmost label; minLabelY falls back to half the height when there are no labels.
		int titleY = this.labelPositions.isEmpty()
				? this.f_96544_ / 2 - 70
				: Math.min(this.f_96544_ / 2 - 70, this.minLabelY() - 20);
		guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, titleY, 0xFFFFFFFF);

		super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

		// Labels are drawn after super so they paint over the buttons.
		for (LabelPosition label : this.labelPositions) {
			guiGraphics.m_280653_(
					this.f_96547_,
					label.text(),
					label.centerX(),
					label.y(),
					0xFFFFFFFF
			);
		}
	}

	private int minLabelY() {
		return this.labelPositions.stream()
				.map(LabelPosition::y)
				.min(Integer::compareTo)
				.orElse(this.f_96544_ / 2);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

	@Override
	public boolean m_6913_() {
		// Closing is allowed only as set by the last constructor or refresh call.
		return canClose;
	}

	@Override
	public void m_7861_() {
		// The server hears of every call with a KIT menu-closed packet, sent after the base class
		// has run.
		super.m_7861_();
		NetworkHandler.CHANNEL.sendToServer(
				new ClientMenuClosedPacket(ClientMenuClosedPacket.MenuType.KIT));
	}

}
