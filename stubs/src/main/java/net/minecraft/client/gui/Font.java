// Stand-in for Minecraft's Font: measures GUI text using an AWT font.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class Font {
    private final java.awt.Font awtFont = new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 8);
    private final FontMetrics metrics;

    public Font() {
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        metrics = g.getFontMetrics(awtFont);
        g.dispose();
    }

    /**
     * Widths are measured with AWT SansSerif, not Minecraft's glyphs, so they differ from the
     * game's.
     */
    public int width(String text) {
        return metrics.stringWidth(text);
    }

    public java.awt.Font awtFont() {
        return awtFont;
    }
}
