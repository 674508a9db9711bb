// Stand-in for Minecraft's ChatFormatting: the 16 colours and 6 formats, with their real RGB values.
package net.minecraft;

import java.util.Locale;

public enum ChatFormatting {
    BLACK(0x000000), DARK_BLUE(0x0000AA), DARK_GREEN(0x00AA00), DARK_AQUA(0x00AAAA),
    DARK_RED(0xAA0000), DARK_PURPLE(0xAA00AA), GOLD(0xFFAA00), GRAY(0xAAAAAA),
    DARK_GRAY(0x555555), BLUE(0x5555FF), GREEN(0x55FF55), AQUA(0x55FFFF),
    RED(0xFF5555), LIGHT_PURPLE(0xFF55FF), YELLOW(0xFFFF55), WHITE(0xFFFFFF),
    OBFUSCATED(null), BOLD(null), STRIKETHROUGH(null), UNDERLINE(null), ITALIC(null), RESET(null);

    private final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }

    private static String cleanName(String name) {
        return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "");
    }

    public static ChatFormatting m_126657_(String name) {
        if (name == null)
            return null;
        for (ChatFormatting format : values()) {
            if (cleanName(format.name()).equals(cleanName(name)))
                return format;
        }
        return null;
    }

    public boolean m_126664_() {
        return color != null;
    }

    public Integer m_126665_() {
        return color;
    }
}
