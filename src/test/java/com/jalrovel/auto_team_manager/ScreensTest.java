/*
 * Checks how KitChoiceScreen and TeamChoiceScreen lay out their widgets, and that closing either
 * screen updates MenuTracker on the server. setUp gives each test a new server, player and current
 * client. rows() lays a screen out and asserts that its rows are centred and spaced apart. The
 * closing test runs the queued server packet itself before it reads MenuTracker.
 */
package com.jalrovel.auto_team_manager;

import static org.junit.jupiter.api.Assertions.*;

import com.jalrovel.auto_team_manager.client.KitChoiceScreen;
import com.jalrovel.auto_team_manager.client.TeamChoiceScreen;
import com.jalrovel.auto_team_manager.game.KitButtonData;
import com.jalrovel.auto_team_manager.game.MenuTracker;
import com.jalrovel.auto_team_manager.game.TeamData;
import com.jalrovel.auto_team_manager.network.NetworkHandler;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScreensTest {
    @TempDir
    Path dir;
    MinecraftServer server;
    ServerPlayer player;
    Minecraft mc;

    @BeforeEach
    void setUp() {
        NetworkHandler.register();
        server = new MinecraftServer(dir);
        player = new ServerPlayer(server.m_129783_(), UUID.randomUUID(), "Alice", 0);
        mc = new Minecraft(player);
        player.client = mc;
        mc.makeCurrent();
    }

    /**
     * Lays the screen out 240 high and groups only its first `widgets` children, so extra children
     * such as the spectators button are left out. The TreeMap keeps the rows in ascending
     * m_252907_ order, and each row must start more than one widget height below the row before
     * it.
     */
    private List<List<AbstractWidget>> rows(Screen screen, int width, int widgets) {
        screen.m_6575_(mc, width, 240);
        List<List<AbstractWidget>> rows = new ArrayList<>(screen.children().subList(0, widgets).stream()
                .collect(Collectors.groupingBy(AbstractWidget::m_252907_, TreeMap::new, Collectors.toList())).values());
        for (int i = 0; i < rows.size(); i++) {
            List<AbstractWidget> row = rows.get(i);
            AbstractWidget last = row.get(row.size() - 1);
            // The right gap is width minus the last widget's m_252754_ and its width. For example,
            // at width 424 a row running from 10 to 414 gives 10, which matches a left gap of 10.
            // One pixel of difference is allowed.
            int right = width - last.m_252754_() - last.getWidth();
            assertTrue(Math.abs(row.get(0).m_252754_() - right) <= 1, "row " + i + " not centred");
            if (i > 0)
                assertTrue(row.get(0).m_252907_() > rows.get(i - 1).get(0).m_252907_() + last.getHeight());
        }
        return rows;
    }

    private List<Integer> kitRows(int kits, int width) {
        // Button i gets false as its fifth argument only when i is 1. The checks below find that
        // button alone with f_93623_ cleared, so kits must be at least 2.
        List<KitButtonData> data = IntStream.range(0, kits).mapToObj(i ->
                new KitButtonData("k" + i, Component.m_237113_("K" + i), 2, 1, i != 1, "minecraft:bow")).toList();
        KitChoiceScreen screen = new KitChoiceScreen("blue", data, false);
        List<List<AbstractWidget>> rows = rows(screen, width, kits);
        assertFalse(screen.children().get(1).f_93623_);
        assertTrue(screen.children().get(0).f_93623_);
        return rows.stream().map(List::size).toList();
    }

    @Test
    void kitMenuSplitsIntoRows() {
        assertEquals(List.of(6), kitRows(6, 424));
        // Seven buttons at the wider 427 still split 6 then 1, so width alone does not set the
        // split. At width 100, each of the three buttons gets its own row.
        assertEquals(List.of(6, 1), kitRows(7, 427));
        assertEquals(List.of(1, 1, 1), kitRows(3, 100));
    }

    private TeamData team(String id, boolean available) {
        return new TeamData(id, Component.m_237113_(id), 0xFF5555FF, 0, available);
    }

    @Test
    void teamMenuHasTwoRowsAndSpectatorsBottomRight() {
        TeamChoiceScreen two = new TeamChoiceScreen(List.of(team("blue", true), team("red", true)), null, false, false);
        assertEquals(1, rows(two, 427, 2).size());
        assertEquals(2, two.children().size());

        List<TeamData> teams = List.of(team("blue", true), team("red", true), team("green", false));
        TeamChoiceScreen three = new TeamChoiceScreen(teams, team("spectators", true), false, false);
        // Three teams split 2 then 1, and the spectators team adds child 3, which rows() leaves
        // out.
        assertEquals(List.of(2, 1), rows(three, 427, 3).stream().map(List::size).toList());
        List<AbstractWidget> w = three.children();
        assertTrue(w.get(0).f_93623_);
        // green was built unavailable, and its widget, child 2, has f_93623_ cleared.
        assertFalse(w.get(2).f_93623_);
        AbstractWidget spectators = w.get(3);
        // The spectators button sits 12 pixels in from the right and bottom edges: it ends at 415
        // of 427 across and at 228 of 240 down.
        assertEquals(427 - 12, spectators.m_252754_() + spectators.getWidth());
        assertEquals(240 - 12, spectators.m_252907_() + spectators.getHeight());
    }

    @Test
    void closingTellsTheServer() {
        UUID id = player.m_20148_();
        // Both menus are marked first, so the asserts show that closing the kit screen clears only
        // the kit entry.
        MenuTracker.markViewingTeamMenu(id);
        MenuTracker.markViewingKitMenu(id, "blue");
        mc.m_91152_(new KitChoiceScreen("blue", List.of(), true));
        mc.m_91152_(null);
        // Closing queues a packet, and nothing reaches MenuTracker until the test polls that
        // packet and runs it here.
        server.packets.poll().run();
        assertFalse(MenuTracker.getKitMenuViewers().containsKey(id));
        assertTrue(MenuTracker.getTeamMenuViewers().contains(id));
        mc.m_91152_(new TeamChoiceScreen(List.of(), null, false, true));
        mc.m_91152_(null);
        server.packets.poll().run();
        assertFalse(MenuTracker.getTeamMenuViewers().contains(id));
    }
}
