// Stand-in for Minecraft's PlayerTeam: a scoreboard team with a colour, a display name and its players' names.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public class PlayerTeam {
    private final Scoreboard scoreboard;
    private final String name;
    final Set<String> players = new LinkedHashSet<>();
    private ChatFormatting color = ChatFormatting.RESET;
    private Component displayName;

    PlayerTeam(Scoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.displayName = Component.m_237113_(name);
    }

    public String getName() {
        return name;
    }

    public Collection<String> m_6809_() {
        return players;
    }

    public ChatFormatting m_7414_() {
        return color;
    }

    public void m_83351_(ChatFormatting color) {
        this.color = color;
        scoreboard.m_77762_();
    }

    public Component m_83364_() {
        return displayName;
    }

    public void m_83353_(Component displayName) {
        // Accepts null, unlike Minecraft, which throws IllegalArgumentException for a null display
        // name.
        this.displayName = displayName;
        scoreboard.m_77762_();
    }
}
