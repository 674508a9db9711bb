/*
 * Runs whole-game scenarios through a Launcher that takes text lines such as "join Alice op",
 * "Alice click 0", "Alice /atm game start" or "tick 1", and checks what is printed. Each test
 * starts a fresh launcher on a temp directory with System.out redirected into a buffer. play
 * clears that buffer, feeds its lines in order and returns all the text printed. assertInOrder
 * then looks for the expected fragments one after another. Printed lines carry a bracketed player
 * name or [server]. clickWithoutTick presses a widget on a client directly rather than through a
 * line, and a following "tick 1" lets the server handle the queued clicks together. MenuTracker
 * and ATMClientCache are also read directly through their static methods.
 */
package com.jalrovel.auto_team_manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrovel.auto_team_manager.client.ATMClientCache;
import com.jalrovel.auto_team_manager.game.MenuTracker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;

import launcher.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test for each job, driven the way the launcher's lines drive the mod. */
class JobsTest {
    /**
     * A new temp directory for each test. worldSurvivesRestart starts a second launcher on this
     * same directory to read back the saved state.
     */
    @TempDir
    Path dir;
    private Launcher game;
    /**
     * Holds the real System.out so that stop can put it back after each test.
     */
    private PrintStream console;
    /**
     * Receives everything printed. The PrintStream wrapping it flushes automatically, so output is
     * in the buffer as soon as it is written.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void start() throws Exception {
        // Saved before the redirect. Without it, later tests would keep writing into this test's
        // buffer.
        console = System.out;
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        game = Launcher.start(dir);
    }

    @AfterEach
    void stop() {
        // Stops the launcher before System.out is restored, so any text printed on shutdown still
        // goes into the buffer.
        game.stop();
        System.setOut(console);
    }

    private String play(String... lines) throws IOException {
        // Cleared first, so the returned text covers only these lines and never matches output
        // from earlier calls.
        out.reset();
        for (String line : lines)
            game.line(line);
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * Each fragment must start after the end of the previous match. For example, expecting "a"
     * then "b" in the text "b a" fails, because the search for "b" begins after the "a". Two
     * fragments can never match the same characters.
     */
    private static void assertInOrder(String output, String... expected) {
        int from = 0;
        for (String text : expected) {
            int at = output.indexOf(text, from);
            assertTrue(at >= 0, "missing \"" + text + "\" in:\n" + output);
            from = at + text.length();
        }
    }

    // Two players' clicks that reach the server in the same tick.
    private void clickWithoutTick(String name, int widget) {
        // The client is made current before its widgets are read and pressed.
        Minecraft client = game.client(name);
        client.makeCurrent();
        AbstractWidget button = client.f_91080_.children().get(widget);
        // Clicks one unit right of and below the point given by m_252754_ and m_252907_, which
        // lands inside the button rather than on its edge.
        client.f_91080_.m_6375_(button.m_252754_() + 1, button.m_252907_() + 1, 0);
    }

    private UUID uuid(String name) {
        // The UUID from the client-side player is the key used to query MenuTracker and
        // ATMClientCache.
        return game.client(name).player.m_20148_();
    }

    @Test
    void startStopRestartAndStatus() throws IOException {
        // Stop with no game running, set a blue spawn, start twice, then Bob joins blue (widget 0)
        // and takes a bow before the game is stopped.
        String output = play("join Alice op", "join Bob", "Alice /atm game stop",
                "Alice /atm spawn set blue 10 64 10", "Alice /atm game start", "Alice /atm game start",
                "Alice /atm game status", "Bob click 0", "Bob give bow", "Bob where",
                "Alice /atm game stop", "Bob inv", "Bob where", "Alice /atm game status");
        // After the stop, Bob's inventory is empty and he stands at 0.5 64.0 0.5 with no respawn
        // point, but his team is still blue.
        assertInOrder(output, "[Alice] No game is running.", "[server] The game has started!",
                "[Alice] screen: Choose your team", "[Bob] screen: Choose your team",
                "[Alice] A game is already running.", "[Alice] A game is running.",
                "[Bob] minecraft:overworld 10.5 64.0 10.5, SURVIVAL, team blue, respawn minecraft:overworld 10 64 10",
                "[Bob] The game has stopped.", "[Bob] inventory: (empty)",
                "[Bob] minecraft:overworld 0.5 64.0 0.5, SURVIVAL, team blue, respawn none",
                "[Alice] No game is running.");

        // With game-start-mode set to KILL, a restart leaves Bob at the team menu with no items,
        // no team and no respawn point.
        output = play("/atm config set game-start-mode KILL", "Alice /atm game start", "Bob click 0",
                "Bob give bow", "Alice /atm game restart", "Bob inv", "Bob where");
        assertInOrder(output, "[server] The game has restarted!", "[Bob] screen: Choose your team",
                "[Bob] inventory: (empty)", "team none, respawn none");
    }

    @Test
    void chooseTeam() throws IOException {
        // Only a red kit exists, so Alice choosing blue closes her screen with no kit menu. Bob
        // chooses red (widget 1) and gets the kit menu, and Carol takes widget 2, the spectators,
        // which puts her in SPECTATOR mode.
        String output = play("join Alice op", "join Bob", "join Carol", "Alice give bow",
                "Alice /atm kit create red tank 0", "Alice /atm spawn set blue 10 64 10",
                "Alice /atm game start", "Alice click 0", "Alice where", "Alice inv", "Bob screen",
                "Bob click 1", "Carol click 2", "Carol where");
        assertInOrder(output, "[Alice] screen closed",
                "[Alice] minecraft:overworld 10.5 64.0 10.5, SURVIVAL, team blue, respawn minecraft:overworld 10 64 10",
                "[Alice] inventory: (empty)",
                "[Bob] screen: Choose your team", "widget 0: 53,100 150x40 \"Blue (1)\" active",
                "widget 1: 223,100 150x40 \"Red (0)\" active", "widget 2: 285,198 130x30 \"Spectators (0)\" active",
                "[Bob] screen: Choose your kit", "[Carol] screen closed", "SPECTATOR, team spectators");
        // Blue has no kits, so Alice must never see the kit menu.
        assertFalse(output.contains("[Alice] screen: Choose your kit"));
    }

    @Test
    void chooseKit() throws IOException {
        // Kits are made from the creator's current inventory. Archer holds the bow with a limit of
        // 1, and knight holds the bow and the sword, as Alice's later inventory shows. Spare is
        // turned off and must stay out of the menu.
        play("join Alice op", "join Bob", "join Carol", "Alice give bow",
                "Alice /atm kit create blue archer 1 Archer Kit", "Alice /atm kit modify blue archer icon minecraft:bow",
                "Alice give iron_sword", "Alice /atm kit create blue knight 0", "Alice /atm kit create blue spare 0",
                "Alice /atm kit turn-off blue spare", "Alice /atm game start", "Alice click 0", "Bob click 0",
                "Carol click 0", "Bob give tnt");
        String output = play("Bob screen");
        // Only archer has an icon, so only its label shows the icon and its used/limit count. The
        // other two buttons have empty labels, and the names appear as separate text lines.
        assertInOrder(output, "[Bob] screen: Choose your kit", "widget 0: 120,98 54x54 \"[minecraft:bow] 0/1\" active",
                "widget 1: 186,98 54x54 \"\" active", "widget 2: 252,98 54x54 \"\" active",
                "text: Archer Kit", "text: Knight", "text: No kit");
        assertFalse(output.contains("Spare"));

        // Bob's and Carol's clicks on the one-slot archer kit are handled in the same tick. Bob's
        // click is handled first and wins, Carol is refused, and Bob's tnt is replaced by the
        // kit's single bow.
        clickWithoutTick("Bob", 0);
        clickWithoutTick("Carol", 0);
        assertInOrder(play("tick 1", "Bob inv", "Alice screen", "Alice click 1", "Alice inv"),
                "[Carol] This kit has reached its limit.", "[Bob] inventory: 0: 1 minecraft:bow\n",
                "widget 0: 120,98 54x54 \"[minecraft:bow] 1/1\" inactive",
                "[Alice] inventory: 0: 1 minecraft:bow, 1: 1 minecraft:iron_sword\n");
        // Bob opens the team menu with key 39 and switches to red, which frees his archer slot.
        // Carol, back on blue, then sees 0/1 and an active button again.
        assertInOrder(play("Bob key 39", "tick 1", "Bob click 1", "Carol key 39", "tick 1", "Carol click 0", "Carol screen"),
                "[Carol] screen: Choose your kit", "\"[minecraft:bow] 0/1\" active");
    }

    @Test
    void closeMenuOnlyWhenAllowed() throws IOException {
        // The esc setting covers only the kit menu. Esc on the team menu does nothing, and Alice
        // stays among the team menu viewers.
        play("join Alice op", "/atm config set allow-esc-kit-menu true", "Alice give bow",
                "Alice /atm kit create blue archer 0", "Alice /atm game start");
        assertFalse(play("Alice esc").contains("screen closed"));
        assertTrue(MenuTracker.getTeamMenuViewers().contains(uuid("Alice")));
        play("Alice click 0");
        assertTrue(MenuTracker.getKitMenuViewers().containsKey(uuid("Alice")));
        // On the kit menu with allow-esc-kit-menu on, esc closes the screen after a tick and
        // removes Alice's kit viewer entry.
        assertInOrder(play("Alice esc", "tick 1"), "[Alice] screen closed");
        assertFalse(MenuTracker.getKitMenuViewers().containsKey(uuid("Alice")));
    }

    @Test
    void hotkeyReopensTeamMenu() throws IOException {
        // Key 39 is refused when no game is running. During a game it reopens the team menu after
        // a tick. With allow-hotkey-menu false it is refused with its own message.
        String output = play("join Alice op", "join Bob", "Alice key 39", "tick 1", "Alice /atm game start",
                "Alice click 0", "Alice key 39", "tick 1", "Alice esc",
                "/atm config set allow-hotkey-menu false", "Alice key 39", "tick 1");
        assertInOrder(output, "[Alice] No game is running.", "[Alice] screen closed",
                "[Alice] screen: Choose your team", "[Alice] screen closed", "[Alice] The team menu hotkey is disabled.");
        // Bob's team menu is printed only once, so Alice's hotkey reopens her own menu and no one
        // else's.
        assertEquals(output.indexOf("[Bob] screen: Choose your team"), output.lastIndexOf("[Bob] screen: Choose your team"));
    }

    @Test
    void soloStartReopensOnePlayersMenu() throws IOException {
        // solo-start is refused with no game. Once the game runs, it reopens only Bob's team menu,
        // an unknown name reports no player, and Bob's second choice (red) is applied.
        String output = play("join Alice op", "join Bob", "Alice /atm solo-start Bob", "Alice /atm game start",
                "Bob click 0", "Alice /atm solo-start Bob", "Alice /atm solo-start Nobody", "Bob click 1", "Bob where");
        assertInOrder(output, "[Alice] No game is running.", "[Bob] screen closed",
                "[Alice] Reopened the team menu for Bob.", "[Bob] screen: Choose your team",
                "[Alice] No player was found", "[Bob] screen closed", "team red");
    }

    @Test
    void teamSpawns() throws IOException {
        // Covers an unknown team, a team id in upper case, a spawn with yaw and pitch, and a
        // spectators spawn given without coordinates, which lists as 0 64 0 with zero angles.
        // Bob's respawn point follows the blue spawn that was changed after he joined.
        String output = play("join Alice op", "join Bob", "Alice /atm spawn set purple", "Alice /atm game start",
                "Bob click 0", "Alice /atm spawn set BLUE 10 64 -5 90 0", "Bob where",
                "Alice /atm spawn set spectators", "Alice /atm spawn list", "Alice /atm spawn reset", "Alice /atm spawn list");
        assertInOrder(output, "[Alice] Unknown team: purple", "[Alice] Spawn point of team blue set.",
                "team blue, respawn minecraft:overworld 10 64 -5", "[Alice] Spawn point of team spectators set.");
        // The lines of spawn list are checked with contains, because their order is not fixed by
        // the test.
        assertTrue(output.contains("[Alice] blue: x=10 y=64 z=-5 yaw=90.0 pitch=0.0 dimension=minecraft:overworld"));
        assertTrue(output.contains("[Alice] spectators: x=0 y=64 z=0 yaw=0.0 pitch=0.0 dimension=minecraft:overworld"));
        assertInOrder(output, "[Alice] All team spawn points were cleared.", "[Alice] No team spawn points are set.");
    }

    @Test
    void kits() throws IOException {
        // Kit names ignore case. After the rename to Bowman the kit answers to "bowman", loading
        // "archer" finds no kit, and renaming b to A clashes with the existing a. "loot -"
        // replaces the items with Alice's current bow and tnt, "size" is not an option, and the -1
        // limit is refused by the argument parser itself.
        String output = play("join Alice op", "Alice give bow", "Alice /atm kit create blue archer 2 Long Bow",
                "Alice /atm kit create blue archer 1", "Alice /atm kit create green archer 1",
                "Alice /atm kit create blue x -1", "Alice /atm kit turn-off blue archer", "Alice /atm kit list",
                "Alice /atm kit turn-on blue archer", "Alice give tnt", "Alice /atm kit modify blue archer loot -",
                "Alice /atm kit modify blue archer limit x", "Alice /atm kit modify blue archer limit 3",
                "Alice /atm kit modify blue archer icon nope:nope", "Alice /atm kit modify blue archer icon minecraft:bow",
                "Alice /atm kit modify blue archer size 3", "Alice /atm kit modify blue archer name Bowman",
                "Alice /atm kit modify blue bowman display-name Bow Man",
                "Alice /atm kit modify blue bowman mini-icon scout.png", "Alice /atm kit list",
                "Alice /atm kit load blue archer", "Alice /atm kit load blue bowman", "Alice inv",
                "Alice /atm game start", "Alice click 0", "Alice screen",
                "Alice /atm kit remove blue bowman", "Alice /atm kit remove blue bowman", "Alice /atm kit list",
                "Alice /atm kit create blue a 0", "Alice /atm kit create blue b 0", "Alice /atm kit modify blue b name A");
        assertInOrder(output, "[Alice] Kit archer created for team blue.", "[Alice] Kit archer already exists for that team.",
                "[Alice] Unknown team: green", "[Alice] Integer must not be less than 0, found -1",
                "[Alice] Kit archer turned off.", "[Alice]   archer [off] limit=2 icon=-", "[Alice] Kit archer turned on.",
                "[Alice] Items of kit archer updated from your inventory.", "[Alice] The limit must be a whole number.",
                "[Alice] Kit limit set to 3.", "[Alice] Unknown item id.", "[Alice] Icon of kit archer updated.",
                "[Alice] Unknown option", "[Alice] Kit renamed to Bowman.", "[Alice] Kit display name set to Bow Man.",
                "[Alice] Mini icon of kit bowman updated.", "[Alice]   bowman [on] limit=3 icon=minecraft:bow",
                "[Alice] Kit not found.", "[Alice] Kit bowman loaded into your inventory.",
                "[Alice] inventory: 0: 1 minecraft:bow, 1: 1 minecraft:tnt", "\"[minecraft:bow] 0/3\" active",
                "text: Bow Man", "[Alice] Kit bowman removed.", "[Alice] Kit not found.", "[Alice] No kits have been created.",
                "[Alice] Kit a already exists for that team.");
    }

    @Test
    void settings() throws IOException {
        // An empty team3-id prints as an empty value. Booleans, whole numbers and enum values are
        // each refused with their own reason, and 0 falls outside 1 to 100. team4-id keeps
        // "Yellow" as given, and turning spectators off removes their button from the team menu.
        String output = play("join Alice op", "Alice /atm config get team3-id",
                "Alice /atm config set spectators-enabled maybe", "Alice /atm config set max-team-difference lots",
                "Alice /atm config set max-team-difference 0",
                "Alice /atm config set game-start-mode explode", "Alice /atm config get colour",
                "Alice /atm config set team3-id green", "Alice /atm config set team4-id Yellow",
                "Alice /atm config set SPECTATORS-ENABLED false", "Alice /atm config list", "Alice /atm game start",
                "Alice screen");
        assertInOrder(output, "[Alice] team3-id = \n", "Invalid value for spectators-enabled: expected true or false",
                "Invalid value for max-team-difference: expected a whole number\n",
                "Invalid value for max-team-difference: expected a whole number from 1 to 100",
                "Invalid value for game-start-mode: expected one of [KILL, RESPAWN]", "[Alice] Unknown config key: colour",
                "[Alice] team3-id set to green.", "[Alice] spectators-enabled set to false.",
                "[Alice] team4-id = Yellow", "[Alice] spectators-enabled = false", "[Alice] allow-hotkey-menu = true",
                "\"Blue (0)\"", "\"Red (0)\"", "\"Green (0)\"", "\"Yellow (0)\"");
        assertFalse(output.contains("Spectators ("));
    }

    @Test
    void tabCompletion() throws IOException {
        // Completions depend on what comes before: team ids for create, spectators for spawn set,
        // kit names for each team (blue has none), the modify options, item ids matched on their
        // path, mini-icon files and config keys. Bob, who joined without op, gets nothing.
        String output = play("join Alice op", "join Bob", "Alice give bow", "Alice /atm kit create red tank 0",
                "Alice tab /atm kit create ", "Alice tab atm spawn set s", "Alice tab atm kit load red ",
                "Alice tab atm kit load blue ", "Alice tab atm kit modify red tank ",
                "Alice tab atm kit modify red tank icon iron_s", "Alice tab atm kit modify red tank mini-icon sc",
                "Alice tab atm config set max", "Bob tab a");
        assertInOrder(output, "[Alice] completions: blue, red\n", "[Alice] completions: spectators\n",
                "[Alice] completions: tank\n", "[Alice] completions: (none)",
                "[Alice] completions: name, display-name, loot, limit, icon, mini-icon\n",
                "[Alice] completions: minecraft:iron_sword\n", "[Alice] completions: scout.png\n",
                "[Alice] completions: max-team-difference\n", "[Bob] completions: (none)");
    }

    @Test
    void joiningDuringGame() throws IOException {
        // Bob's two clicks choose blue, then the archer kit. His cached icon is then cleared by
        // hand.
        play("join Alice op", "join Bob", "Alice give bow", "Alice /atm kit create blue archer 0",
                "Alice /atm kit modify blue archer mini-icon scout.png", "Alice /atm spawn set blue 10 64 10",
                "Alice /atm game start", "Bob click 0", "Bob click 0");
        UUID bob = uuid("Bob");
        ATMClientCache.setPlayerIcon(bob, "");
        // Carol joining during a game gets the team menu, and her join puts Bob's scout.png back
        // in the client cache.
        assertInOrder(play("join Carol"), "[Carol] screen: Choose your team");
        assertEquals("scout.png", ATMClientCache.getIconForPlayer(bob));

        // Bob leaving and rejoining keeps his team and respawn point, and he gets no menu.
        String output = play("leave Bob", "join Bob", "Bob where");
        assertFalse(output.contains("[Bob] screen"));
        assertInOrder(output, "team blue, respawn minecraft:overworld 10 64 10");
    }

    @Test
    void dyingDuringGame() throws IOException {
        // In REGIVING mode a death drops nothing and Alice respawns at the blue spawn holding only
        // the kit's bow, so the tnt is gone.
        play("join Alice op", "Alice give bow", "Alice /atm kit create blue archer 0",
                "Alice /atm spawn set blue 10 64 10", "/atm config set kit-reissue-mode REGIVING",
                "Alice /atm game start", "Alice click 0", "Alice click 0", "Alice give tnt");
        assertInOrder(play("Alice die", "Alice where", "Alice inv"), "[server] Alice died; 0 item stacks dropped",
                "[Alice] minecraft:overworld 10.5 64.0 10.5", "[Alice] inventory: 0: 1 minecraft:bow\n");
        // In STANDARD mode the bow she had is dropped as 1 stack and she comes back empty-handed.
        assertInOrder(play("/atm config set kit-reissue-mode STANDARD", "Alice die", "Alice inv"),
                "[server] Alice died; 1 item stacks dropped", "[Alice] inventory: (empty)");
    }

    @Test
    void spawnLock() throws IOException {
        // A bed sets the respawn point before the game. During the game a bed is refused, and the
        // team spawn stays in place.
        String output = play("join Alice op", "Alice bed 1 64 1", "Alice /atm spawn set blue 10 64 10",
                "Alice /atm game start", "Alice click 0", "Alice bed 5 64 5", "Alice where");
        assertInOrder(output, "[Alice] Respawn point set", "[Alice] You cannot change your spawn point during a game.",
                "respawn minecraft:overworld 10 64 10");
    }

    @Test
    void teamBalance() throws IOException {
        // With a limit of 1, Bob's and Carol's clicks on blue are handled in the same tick. Bob
        // gets in, and blue at 1 against red at 0 then reaches the limit, so Carol is refused and
        // left without a team.
        play("join Alice op", "join Bob", "join Carol", "/atm config set auto-balance-enabled true",
                "/atm config set max-team-difference 1", "Alice /atm game start");
        clickWithoutTick("Bob", 0);
        clickWithoutTick("Carol", 0);
        String output = play("tick 1", "Alice screen", "Carol where");
        assertInOrder(output, "[Carol] That team has too many players; choose another one.",
                "\"Blue (1)\" inactive", "\"Red (0)\" active", "text: Teams are unbalanced!", "team none");
    }

    @Test
    void liveMenus() throws IOException {
        // Open menus follow changes live. Alice taking the archer kit moves Bob's count from 0/2
        // to 1/2. New players joining move the team counts Dave sees. Turning the kit off leaves
        // only the No kit entry, and pressing it closes Bob's screen.
        play("join Alice op", "join Bob", "Alice give bow", "Alice /atm kit create blue archer 2",
                "Alice /atm game start", "Alice click 0", "Bob click 0");
        assertInOrder(play("Bob screen"), "\"0/2\" active");
        assertInOrder(play("Alice click 0", "Bob screen"), "\"1/2\" active");
        assertInOrder(play("join Carol", "join Dave", "Carol click 1", "Dave screen"), "\"Blue (2)\"", "\"Red (1)\"");
        assertInOrder(play("Alice /atm kit turn-off blue archer", "Bob screen", "Bob click 0"),
                "54x54 \"\" active\n  text: No kit", "[Bob] screen closed");
    }

    @Test
    void kitMiniIconsReachEveryClient() throws IOException {
        // Alice's icon is cleared in the cache and then resent when she chooses again. Leaving
        // clears her icon, and stopping the game clears Bob's.
        play("join Alice op", "join Bob", "Alice give bow", "Alice /atm kit create blue archer 0",
                "Alice /atm kit modify blue archer mini-icon scout.png", "Alice /atm game start", "Alice click 0", "Bob click 0");
        UUID alice = uuid("Alice");
        UUID bob = uuid("Bob");
        ATMClientCache.setPlayerIcon(alice, "");
        play("Alice click 0", "Bob click 0");
        assertEquals("scout.png", ATMClientCache.getIconForPlayer(alice));
        play("leave Alice");
        assertEquals("", ATMClientCache.getIconForPlayer(alice));
        assertEquals("scout.png", ATMClientCache.getIconForPlayer(bob));
        play("/atm game stop");
        assertEquals("", ATMClientCache.getIconForPlayer(bob));
    }

    @Test
    void worldSurvivesRestart() throws Exception {
        play("join Alice op", "Alice give bow", "Alice /atm kit create blue archer 0",
                "Alice /atm spawn set blue 10 64 10", "Alice /atm game start", "Alice click 0");
        // Stopping and starting on the same directory keeps kits, spawns, the running game and
        // Alice's team, and Alice gets no menu when she rejoins.
        game.stop();
        game = Launcher.start(dir);
        String output = play("join Alice op", "Alice /atm kit list", "Alice /atm spawn list", "Alice /atm game status",
                "Alice where");
        assertFalse(output.contains("[Alice] screen"));
        assertInOrder(output, "[Alice]   archer [on]", "[Alice] blue: x=10 y=64 z=10", "[Alice] A game is running.",
                "team blue, respawn minecraft:overworld 10 64 10");
    }
}
