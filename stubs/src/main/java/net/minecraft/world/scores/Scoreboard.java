// Stand-in for Minecraft's Scoreboard: its teams, a player in one team at most; saved with the world.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.saveddata.SavedData;

public class Scoreboard extends SavedData {
    private final Map<String, PlayerTeam> teams = new LinkedHashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    public PlayerTeam m_83489_(String name) {
        return teams.get(name);
    }

    /**
     * An existing team with the same name is silently replaced; the real scoreboard throws in that
     * case.
     */
    public PlayerTeam m_83492_(String name) {
        PlayerTeam team = new PlayerTeam(this, name);
        teams.put(name, team);
        m_77762_();
        return team;
    }

    public PlayerTeam getPlayersTeam(String player) {
        return teamsByPlayer.get(player);
    }

    public boolean m_6546_(String player, PlayerTeam team) {
        PlayerTeam old = teamsByPlayer.get(player);
        if (old != null)
            m_6519_(player, old);
        teamsByPlayer.put(player, team);
        team.players.add(player);
        m_77762_();
        return true;
    }

    public void m_6519_(String player, PlayerTeam team) {
        if (teamsByPlayer.get(player) != team)
            throw new IllegalStateException("Player is either on another team or not on any team.");
        teamsByPlayer.remove(player);
        team.players.remove(player);
        m_77762_();
    }

    public static Scoreboard load(CompoundTag tag) {
        Scoreboard scoreboard = new Scoreboard();
        ListTag list = tag.m_128437_("Teams", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            PlayerTeam team = scoreboard.m_83492_(entry.m_128461_("Name"));
            team.m_83351_(ChatFormatting.valueOf(entry.m_128461_("Color")));
            team.m_83353_(Component.m_237113_(entry.m_128461_("DisplayName")));
            for (String player : entry.m_128461_("Players").split(",", -1)) {
                if (!player.isEmpty())
                    scoreboard.m_6546_(player, team);
            }
        }
        return scoreboard;
    }

    /**
     * Only name, color and display name are kept, and players are joined into one comma-separated
     * string; the real scoreboard writes members as a list and also saves other team settings and
     * objectives.
     */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (PlayerTeam team : teams.values()) {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("Name", team.getName());
            entry.m_128359_("Color", team.m_7414_().name());
            entry.m_128359_("DisplayName", team.m_83364_().getString());
            entry.m_128359_("Players", String.join(",", team.players));
            list.add(entry);
        }
        tag.m_128365_("Teams", list);
        return tag;
    }
}
