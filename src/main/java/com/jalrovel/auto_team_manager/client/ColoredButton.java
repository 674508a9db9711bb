/*
 * Flat button with a solid ARGB background, a 2-pixel black border and centered text. Its fill is
 * lightened under the mouse and darkened when disabled, and disabled text turns grey. Both create
 * factories forward to the constructor, the shorter one leaving the button enabled.
 */
package com.jalrovel.auto_team_manager.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class ColoredButton extends Button {

	/**
	 * Base ARGB color; the hover and disabled shades are derived from it on every draw rather than
	 * stored.
	 */
	private final int backgroundColor;

	protected ColoredButton(int x, int y, int width, int height,
			Component message, int backgroundColor, OnPress onPress, boolean disabled) {
		super(x, y, width, height, message, onPress, Button.f_252438_);
		this.backgroundColor = backgroundColor;
		// The disabled flag is stored inverted in the inherited field f_93623_ (true means
		// enabled), which the hover test and every color choice below read.
		this.f_93623_ = !disabled;
	}

	public static ColoredButton create(int x, int y, int width, int height,
			Component message, int backgroundColor, OnPress onPress) {
		return new ColoredButton(x, y, width, height, message, backgroundColor, onPress, false);
	}

	public static ColoredButton create(int x, int y, int width, int height,
			Component message, int backgroundColor, OnPress onPress, boolean disabled) {
		return new ColoredButton(x, y, width, height, message, backgroundColor, onPress, disabled);
	}

	@Override
	public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		// Hover is tested by hand against the bounds, half-open on the right and bottom edges, and
		// is never true for a disabled button, so disabled buttons never get the lighter shade.
		boolean hovered = this.f_93623_ && mouseX >= this.m_252754_() && mouseX < this.m_252754_() + this.f_93618_
				&& mouseY >= this.m_252907_() && mouseY < this.m_252907_() + this.f_93619_;
		int fillColor = !this.f_93623_ ? this.darken(this.backgroundColor)
				: (hovered ? this.lighten(this.backgroundColor) : this.backgroundColor);

		guiGraphics.m_280509_(this.m_252754_(), this.m_252907_(),
				this.m_252754_() + this.f_93618_, this.m_252907_() + this.f_93619_, fillColor);

		this.drawBorder(guiGraphics, this.m_252754_(), this.m_252907_(),
				this.f_93618_, this.f_93619_, 0xFF000000);

		// Text is offset by (height - 8) / 2 from the top, e.g. 16 pixels for a 40-high button.
		int textColor = this.f_93623_ ? 0xFFFFFFFF : 0xFFAAAAAA;
		guiGraphics.m_280653_(Minecraft.m_91087_().f_91062_,
				this.m_6035_(),
				this.m_252754_() + this.f_93618_ / 2,
				this.m_252907_() + (this.f_93619_ - 8) / 2,
				textColor);
	}

	/**
	 * Four 2-pixel strips along the edges, overlapping at the corners, drawn after the fill so
	 * they sit on top of it.
	 */
	private void drawBorder(GuiGraphics g, int x, int y, int w, int h, int color) {
		g.m_280509_(x,         y,         x + w, y + 2,     color);
		g.m_280509_(x,         y + h - 2, x + w, y + h,     color);
		g.m_280509_(x,         y,         x + 2, y + h,     color);
		g.m_280509_(x + w - 2, y,         x + w, y + h,     color);
	}

	/**
	 * Adds 35 to each color channel, capped at 255, keeping alpha; e.g. 0xFF3060D0 becomes
	 * 0xFF5383F3.
	 */
	private int lighten(int argb) {
		int a = (argb >>> 24) & 0xFF;
		int r = Math.min(255, ((argb >> 16) & 0xFF) + 35);
		int g = Math.min(255, ((argb >> 8) & 0xFF) + 35);
		int b = Math.min(255, (argb & 0xFF) + 35);
		return (a << 24) | (r << 16) | (g << 8) | b;
	}

	/**
	 * Subtracts 90 from each channel, floored at 0, keeping alpha; e.g. 0xFF3060D0 becomes
	 * 0xFF000676.
	 */
	private int darken(int argb) {
		int a = (argb >>> 24) & 0xFF;
		int r = Math.max(0, ((argb >> 16) & 0xFF) - 90);
		int g = Math.max(0, ((argb >> 8) & 0xFF) - 90);
		int b = Math.max(0, (argb & 0xFF) - 90);
		return (a << 24) | (r << 16) | (g << 8) | b;
	}

}
