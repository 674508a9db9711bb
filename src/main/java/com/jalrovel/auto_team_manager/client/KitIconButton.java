/*
 * Square kit button with no text message. It resolves an item id string to an ItemStack once at
 * construction, then each draw paints a dark frame, a translucent white inner panel, the scaled
 * item icon and an optional usage label near the bottom. Disabled buttons get a darker frame, a
 * fainter panel, a dark overlay on the icon and greyer text.
 */
package com.jalrovel.auto_team_manager.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class KitIconButton extends Button {

	private final String usageLabel;
	/**
	 * Empty when the id is null, blank, fails to parse or finds no item; then no icon is drawn.
	 */
	private final ItemStack iconStack;

	protected KitIconButton(int x, int y, int size, String usageLabel,
			String iconId, OnPress onPress, boolean disabled) {
		super(x, y, size, size, Component.m_237119_(), onPress, Button.f_252438_);
		this.usageLabel = usageLabel;
		this.iconStack = resolveIcon(iconId);
		this.f_93623_ = !disabled;
	}

	public static KitIconButton create(int x, int y, int size, String usageLabel,
			String iconId, OnPress onPress, boolean disabled) {
		return new KitIconButton(x, y, size, usageLabel, iconId, onPress, disabled);
	}

	private static ItemStack resolveIcon(String iconId) {
		if (iconId == null || iconId.isBlank())
			return ItemStack.f_41583_;

		ResourceLocation loc = ResourceLocation.m_135820_(iconId);
		// A null parse result falls through to the empty stack.
		if (loc == null)
			return ItemStack.f_41583_;

		Item item = ForgeRegistries.ITEMS.getValue(loc);
		// A null registry result also yields the empty stack.
		return item == null ? ItemStack.f_41583_ : new ItemStack(item);
	}

	@Override
	public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		// Hover is tested by hand, half-open on the right and bottom edges, and is always false
		// when disabled.
		boolean hovered = this.f_93623_ && mouseX >= this.m_252754_() && mouseX < this.m_252754_() + this.f_93618_
				&& mouseY >= this.m_252907_() && mouseY < this.m_252907_() + this.f_93619_;

		// The frame is darkest when disabled and lightest under the mouse.
		int outerColor = !this.f_93623_
				? 0xFF1A1A1A
				: hovered
						? 0xFF4A4A4A
						: 0xFF2E2E2E;
		guiGraphics.m_280509_(this.m_252754_(), this.m_252907_(),
				this.m_252754_() + this.f_93618_, this.m_252907_() + this.f_93619_, outerColor);

		this.drawBorder(guiGraphics, this.m_252754_(), this.m_252907_(),
				this.f_93618_, this.f_93619_, 0xFF000000);

		// The inset is a tenth of the width but at least 4; a 54-wide button gets 5, leaving a
		// 44-pixel inner panel.
		int inset = Math.max(4, this.f_93618_ / 10);
		int innerAlpha = this.f_93623_ ? 0x66 : 0x33;
		// The inner panel is white at alpha 0x66 when enabled and 0x33 when disabled.
		int innerColor = (innerAlpha << 24) | 0x00FFFFFF;
		guiGraphics.m_280509_(this.m_252754_() + inset, this.m_252907_() + inset,
				this.m_252754_() + this.f_93618_ - inset, this.m_252907_() + this.f_93619_ - inset, innerColor);

		if (!this.iconStack.m_41619_()) {
			// The icon edge is the inner panel width less 16, at least 4; for size 54 that is 44 -
			// 16 = 28, so the scale is 28/16 = 1.75 and the icon starts 13 pixels in from each
			// side.
			double renderSize = Math.max(4, this.f_93618_ - inset * 2 - 16);
			float scale = (float) (renderSize / 16.0);
			double itemX = this.m_252754_() + (this.f_93618_ - renderSize) / 2.0;
			double itemY = this.m_252907_() + (this.f_93619_ - renderSize) / 2.0;

			// The translate and scale are pushed and then popped so they affect only the item
			// draw, which is placed at the origin of the moved space.
			guiGraphics.m_280168_().m_85836_();
			guiGraphics.m_280168_().m_85837_(itemX, itemY, 0);
			guiGraphics.m_280168_().m_85841_(scale, scale, 1.0F);
			guiGraphics.m_280480_(this.iconStack, 0, 0);
			guiGraphics.m_280168_().m_85849_();

			// A dark overlay over the inner panel marks disabled kits, drawn only when there is an
			// icon.
			if (!this.f_93623_)
				guiGraphics.m_280509_(this.m_252754_() + inset, this.m_252907_() + inset,
						this.m_252754_() + this.f_93618_ - inset,
						this.m_252907_() + this.f_93619_ - inset, 0x99000000);
		}

		if (this.usageLabel != null && !this.usageLabel.isEmpty()) {
			int usageColor = this.f_93623_ ? 0xFFCCCCCC : 0xFF888888;
			// Drawn centered, 11 pixels up from the bottom edge, lighter when enabled.
			guiGraphics.m_280137_(
					Minecraft.m_91087_().f_91062_,
					this.usageLabel,
					this.m_252754_() + this.f_93618_ / 2,
					this.m_252907_() + this.f_93619_ - 11,
					usageColor
			);
		}
	}

	/**
	 * Four 2-pixel edge strips overlapping at the corners, drawn over the frame fill.
	 */
	private void drawBorder(GuiGraphics g, int x, int y, int w, int h, int color) {
		g.m_280509_(x, y, x + w, y + 2, color);
		g.m_280509_(x, y + h - 2, x + w, y + h, color);
		g.m_280509_(x, y, x + 2, y + h, color);
		g.m_280509_(x + w - 2, y, x + w, y + h, color);
	}

}
