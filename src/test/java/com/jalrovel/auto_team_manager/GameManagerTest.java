/*
 * Drives GameManager's team availability, balance and colour logic on an in-memory server whose
 * scoreboard teams are filled by hand, after config defaults are loaded for each test.
 * Availability and the unbalanced flag come from player counts on the scoreboard teams. Each test
 * therefore seeds those counts with fill, changes config values, and then reads isTeamAvailable,
 * isAnyTeamUnbalanced or the TeamData list.
 */
package com.jalrovel.auto_team_manager;

import static org.junit.jupiter.api.Assertions.*;

import com.jalrovel.auto_team_manager.config.ATMConfig;
import com.jalrovel.auto_team_manager.game.GameManager;
import com.jalrovel.auto_team_manager.game.TeamData;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.scores.PlayerTeam;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GameManagerTest {
    @TempDir
    Path dir;
    MinecraftServer server;

    @BeforeEach
    void setUp() {
        ATMConfig.SPEC.loadDefaults();
        server = new MinecraftServer(dir);
    }

    /**
     * Adds the names team+0, team+1, and so on. Calling it again re-adds the earlier names, so
     * fill("blue", 4) after fill("blue", 3) leaves blue with 4 players, not 7.
     */
    private void fill(String team, int players) {
        PlayerTeam t = GameManager.getOrCreateScoreboardTeam(server, team);
        for (int i = 0; i < players; i++)
            server.m_129896_().m_6546_(team + i, t);
    }

    private boolean available(String team) {
        return GameManager.isTeamAvailable(server, team);
    }

    @Test
    void balanceAtMaxTeamDifference() {
        ATMConfig.setConfigValue("auto-balance-enabled", "true");
        ATMConfig.setConfigValue("max-team-difference", "3");
        fill("red", 1);
        fill("blue", 3);
        // Red has 1 and blue has 3, a gap of 2 that is below the limit of 3, so blue is still
        // open.
        assertTrue(available("blue"));
        assertFalse(GameManager.isAnyTeamUnbalanced(server));
        // Blue now has 4 against red's 1, a gap of 3 that reaches the limit. Blue closes, red
        // stays open, and the teams count as unbalanced.
        fill("blue", 4);
        assertFalse(available("blue"));
        assertTrue(available("red"));
        assertTrue(GameManager.isAnyTeamUnbalanced(server));
        TeamData blue = GameManager.getActiveTeamData(server).get(0);
        assertEquals(4, blue.playerCount());
        assertFalse(blue.available());
    }

    @Test
    void noBalanceWithFewerThanTwoTeamsOrBalanceOff() {
        // Balance is off by default, so even a five-player team with no rival stays open.
        fill("red", 5);
        assertTrue(available("red"));
        assertFalse(GameManager.isAnyTeamUnbalanced(server));
        ATMConfig.setConfigValue("auto-balance-enabled", "true");
        ATMConfig.setConfigValue("max-team-difference", "1");
        // Clearing team2-id leaves blue as the only configured team, so no balance rule applies
        // and red, with its five players, still reads as available.
        ATMConfig.setConfigValue("team2-id", "");
        assertTrue(available("red"));
        // With no team ids left, there are fewer than two teams, so nothing can be unbalanced.
        ATMConfig.setConfigValue("team1-id", "");
        assertFalse(GameManager.isAnyTeamUnbalanced(server));
    }

    @Test
    void colourNamesOnlyGiveColours() {
        // "bold" is a formatting name rather than a colour, and "nonsense" is no name at all. Both
        // fall back to 0xFFFFFFFF, while red keeps its default of 0xFFFF5555.
        ATMConfig.setConfigValue("team1-color", "bold");
        ATMConfig.setConfigValue("team3-id", "green");
        ATMConfig.setConfigValue("team3-color", "nonsense");
        List<TeamData> teams = GameManager.getActiveTeamData(server);
        assertEquals(List.of("blue", "red", "green"), teams.stream().map(TeamData::id).toList());
        assertEquals(0xFFFFFFFF, teams.get(0).color());
        assertEquals(0xFFFF5555, teams.get(1).color());
        assertEquals(0xFFFFFFFF, teams.get(2).color());
        // The fallback also reaches the scoreboard team named blue, not only the TeamData colour.
        assertEquals(ChatFormatting.WHITE, server.m_129896_().m_83489_("blue").m_7414_());
        // A real colour name takes effect on the next read: gold gives 0xFFFFAA00.
        ATMConfig.setConfigValue("team1-color", "gold");
        assertEquals(0xFFFFAA00, GameManager.getActiveTeamData(server).get(0).color());
    }
}
