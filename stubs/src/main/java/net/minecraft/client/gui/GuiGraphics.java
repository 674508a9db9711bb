// Stand-in for Minecraft's GuiGraphics: draws the GUI into an image and keeps the texts drawn.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public record Text(String text, int x, int y) {}

    public final List<Text> texts = new ArrayList<>();
    private final BufferedImage image;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(int width, int height) {
        // Draws at a fixed double scale, not the game's window and GUI scale.
        image = new BufferedImage(width * 2, height * 2, BufferedImage.TYPE_INT_ARGB);
    }

    public BufferedImage image() {
        return image;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        Graphics2D g = graphics(argb);
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        g.dispose();
    }

    public void m_280137_(Font font, String text, int centerX, int y, int argb) {
        int x = centerX - font.width(text) / 2;
        Graphics2D g = graphics(argb);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(font.awtFont());
        g.drawString(text, x, y + g.getFontMetrics().getAscent());
        g.dispose();
        record(text, x, y);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int argb) {
        m_280137_(font, text.getString(), centerX, y, argb);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_())
            return;
        // Paints a grey 16-pixel square and records the item's text instead of rendering the item
        // model as the game does.
        m_280509_(x, y, x + 16, y + 16, 0xFFC6C6C6);
        record("[" + stack.getItem() + "]", x, y);
    }

    private Graphics2D graphics(int argb) {
        Graphics2D g = image.createGraphics();
        g.scale(2, 2);
        g.transform(pose.transform());
        g.setColor(new Color(argb, true));
        return g;
    }

    private void record(String text, int x, int y) {
        Point2D p = pose.transform().transform(new Point2D.Double(x, y), null);
        texts.add(new Text(text, (int) Math.round(p.getX()), (int) Math.round(p.getY())));
    }
}
