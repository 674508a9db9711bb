/*
 * Tests ATMConfig.setConfigValue and getConfigValue against the live config values, which are
 * reset to their defaults before each test. A bad value throws IllegalArgumentException with a
 * fixed message and leaves the stored value as it was. Keys, booleans and enum names match in any
 * case, while plain string values such as team ids keep the case they were given.
 */
package com.jalrovel.auto_team_manager;

import static org.junit.jupiter.api.Assertions.*;

import com.jalrovel.auto_team_manager.config.ATMConfig;
import com.jalrovel.auto_team_manager.config.ATMConfig.GameStartMode;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigTest {
    @BeforeEach
    void defaults() {
        ATMConfig.SPEC.loadDefaults();
    }

    /**
     * Returns the exception's message so that callers can compare its exact wording.
     */
    private static String refused(String key, String value) {
        return assertThrows(IllegalArgumentException.class, () -> ATMConfig.setConfigValue(key, value)).getMessage();
    }

    @Test
    void refusesUnknownKeysAndBadValues() {
        // For an unknown key only the throw is checked, not its message.
        refused("team5-id", "green");
        assertEquals("expected true or false", refused("auto-balance-enabled", "yes"));
        assertEquals("expected a whole number", refused("max-team-difference", "2.5"));
        assertEquals("expected one of [KILL, RESPAWN]", refused("game-start-mode", "explode"));
        // After the refused writes, the defaults still hold, which shows that a rejected value is
        // not partly applied.
        assertFalse(ATMConfig.AUTO_BALANCE_ENABLED.get());
        assertEquals(2, ATMConfig.MAX_TEAM_DIFFERENCE.get());
        assertEquals(GameStartMode.RESPAWN, ATMConfig.GAME_START_MODE.get());
    }

    @Test
    void acceptsKeysAndEnumValuesInAnyCase() {
        ATMConfig.setConfigValue("GAME-START-MODE", "kill");
        ATMConfig.setConfigValue("Auto-Balance-Enabled", "TRUE");
        ATMConfig.setConfigValue("allow-hotkey-menu", "False");
        ATMConfig.setConfigValue("max-team-difference", "5");
        ATMConfig.setConfigValue("TEAM3-ID", "Green");
        // getConfigValue gives the enum's constant name, KILL, even though it was set as "kill".
        assertEquals("KILL", ATMConfig.getConfigValue("game-start-mode"));
        assertEquals(GameStartMode.KILL, ATMConfig.GAME_START_MODE.get());
        assertEquals("true", ATMConfig.getConfigValue("AUTO-BALANCE-ENABLED"));
        assertTrue(ATMConfig.AUTO_BALANCE_ENABLED.get());
        assertFalse(ATMConfig.ALLOW_HOTKEY_MENU.get());
        assertEquals("5", ATMConfig.getConfigValue("max-team-difference"));
        assertEquals(5, ATMConfig.MAX_TEAM_DIFFERENCE.get());
        assertEquals("Green", ATMConfig.getConfigValue("team3-id"));
        assertEquals("Green", ATMConfig.TEAM_THREE_ID.get());
    }
}
