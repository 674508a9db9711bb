/*
 * Declares the mod's Forge config spec and a text-keyed adapter layer over it. The static block
 * defines the sections teams, spectators, balance, game, kitReissue and gui, plus an empty kits
 * section. It then builds SPEC and registers every value in ENTRIES under a hyphenated lower-case
 * key. getConfigValue and setConfigValue look keys up case-insensitively, and each setter checks
 * the raw text, writes the value and saves the config at once. The public fields stay available
 * for direct reads, as GameEventHandler does with KIT_REISSUE_MODE.
 */
package com.jalrovel.auto_team_manager.config;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraftforge.common.ForgeConfigSpec;

public class ATMConfig {

    /**
     * Read through GAME_START_MODE; registerEnum accepts either constant name in any letter case.
     */
    public enum GameStartMode {
        KILL,
        RESPAWN
    }

    /**
     * Text adapter for one config value: get renders it as a string, and set parses raw text and
     * throws IllegalArgumentException with a short reason on bad input before anything is stored.
     */
    private interface ConfigEntry {
        String get();

        void set(String raw);
    }

    /**
     * Every push below is matched by a pop, so each define lands under its section path, e.g.
     * teams.team1Id, and all defines run before BUILDER.build() produces SPEC.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.ConfigValue<String> TEAM_ONE_ID;
    public static final ForgeConfigSpec.ConfigValue<String> TEAM_ONE_COLOR;
    public static final ForgeConfigSpec.ConfigValue<String> TEAM_TWO_ID;
    public static final ForgeConfigSpec.ConfigValue<String> TEAM_TWO_COLOR;
    public static final ForgeConfigSpec.ConfigValue<String> TEAM_THREE_ID;
    public static final ForgeConfigSpec.ConfigValue<String> TEAM_THREE_COLOR;
    public static final ForgeConfigSpec.ConfigValue<String> TEAM_FOUR_ID;
    public static final ForgeConfigSpec.ConfigValue<String> TEAM_FOUR_COLOR;

    public static final ForgeConfigSpec.BooleanValue SPECTATORS_ENABLED;
    public static final ForgeConfigSpec.ConfigValue<String> SPECTATORS_TEAM_ID;
    public static final ForgeConfigSpec.ConfigValue<String> SPECTATORS_COLOR;

    public static final ForgeConfigSpec.BooleanValue AUTO_BALANCE_ENABLED;
    public static final ForgeConfigSpec.IntValue MAX_TEAM_DIFFERENCE;

    public static final ForgeConfigSpec.EnumValue<GameStartMode> GAME_START_MODE;

    public static final ForgeConfigSpec.EnumValue<KitReissueMode> KIT_REISSUE_MODE;

    public static final ForgeConfigSpec.BooleanValue ALLOW_ESC_TEAM_MENU;
    public static final ForgeConfigSpec.BooleanValue ALLOW_ESC_KIT_MENU;
    public static final ForgeConfigSpec.BooleanValue ALLOW_HOTKEY_MENU;

    /**
     * Read through KIT_REISSUE_MODE; GameEventHandler cancels death drops and restores the
     * assigned kit on respawn only when it is REGIVING.
     */
    public enum KitReissueMode {
        STANDARD,
        REGIVING
    }

    /**
     * Insertion-ordered so getConfigKeys lists keys in registration order. It is declared above
     * the static block because static initializers run in text order; moved below, it would still
     * be null when the register calls run, and class loading would fail.
     */
    private static final Map<String, ConfigEntry> ENTRIES = new LinkedHashMap<>();

    static {
        BUILDER.comment(
                "Team identity settings: technical ids and vanilla scoreboard colors.",
                "Colors must match one of the 16 vanilla color names (e.g. aqua, red, gold, dark_gray).",
                "Leave team3Id / team4Id empty to disable those extra teams.")
                .push("teams");

        TEAM_ONE_ID = BUILDER
                .comment("Technical id of the first team")
                .define("team1Id", "blue");
        TEAM_ONE_COLOR = BUILDER
                .comment("Scoreboard color of the first team")
                .define("team1Color", "blue");

        TEAM_TWO_ID = BUILDER
                .comment("Technical id of the second team")
                .define("team2Id", "red");
        TEAM_TWO_COLOR = BUILDER
                .comment("Scoreboard color of the second team")
                .define("team2Color", "red");

        TEAM_THREE_ID = BUILDER
                .comment("Technical id of the optional third team, empty disables it")
                .define("team3Id", "");
        TEAM_THREE_COLOR = BUILDER
                .comment("Scoreboard color of the optional third team")
                .define("team3Color", "");

        TEAM_FOUR_ID = BUILDER
                .comment("Technical id of the optional fourth team, empty disables it")
                .define("team4Id", "");
        TEAM_FOUR_COLOR = BUILDER
                .comment("Scoreboard color of the optional fourth team")
                .define("team4Color", "");

        BUILDER.pop();

        BUILDER.comment("Spectator mode settings.").push("spectators");

        SPECTATORS_ENABLED = BUILDER
                .comment("Whether the spectators button appears in the team choice menu")
                .define("enabled", true);
        SPECTATORS_TEAM_ID = BUILDER
                .comment("Technical id of the spectators scoreboard team")
                .define("teamId", "spectators");
        SPECTATORS_COLOR = BUILDER
                .comment("Scoreboard color of the spectators team")
                .define("color", "gray");

        BUILDER.pop();

        BUILDER.comment("Automatic team balancing.").push("balance");

        AUTO_BALANCE_ENABLED = BUILDER
                .comment("Whether joining a team can be blocked once it grows too large")
                .define("enabled", false);
        // These 1 to 100 bounds are repeated in the registerInt call for max-team-difference, so
        // the two must change together.
        MAX_TEAM_DIFFERENCE = BUILDER
                .comment("Maximum allowed player count difference between teams")
                .defineInRange("maxTeamDifference", 2, 1, 100);

        BUILDER.pop();

        BUILDER.comment("Game flow settings.").push("game");

        GAME_START_MODE = BUILDER
                .comment("KILL: kill every online player when the game starts or stops (classic behaviour).",
                        "RESPAWN: skip killing; inventory is cleared and the player is teleported instead (soft behaviour).")
                .defineEnum("startMode", GameStartMode.RESPAWN);

        BUILDER.pop();

        BUILDER.comment("Kit reissue behaviour on death.").push("kitReissue");

        KIT_REISSUE_MODE = BUILDER
                .comment("STANDARD: death drops and keepInventory work as normal, unaffected by kits.",
                        "REGIVING: items never drop on death regardless of keepInventory; the player respawns at their team spawn with the kit's original contents restored.")
                .defineEnum("mode", KitReissueMode.STANDARD);

        BUILDER.pop();

        BUILDER.comment("Menu behaviour.").push("gui");

        ALLOW_ESC_TEAM_MENU = BUILDER
                .comment("Whether players may close the team choice menu with Escape")
                .define("allowEscTeamMenu", false);
        ALLOW_ESC_KIT_MENU = BUILDER
                .comment("Whether players may close the kit choice menu with Escape")
                .define("allowEscKitMenu", false);
        ALLOW_HOTKEY_MENU = BUILDER
                .comment("Whether players may reopen the team menu with the configured hotkey")
                .define("allowHotkeyMenu", true);

        BUILDER.pop();

        // An empty section whose only content is this comment in the config file, pointing to the
        // in-game kit commands.
        BUILDER.comment("Kits are fully managed in-game with /atm kit commands and are stored in the world save, not here.")
                .push("kits");
        BUILDER.pop();

        // Built only after every section is popped, so SPEC holds all the values defined above.
        SPEC = BUILDER.build();

        // Keys are lower-case because getConfigValue and setConfigValue lower-case the key they
        // are given; a key registered with upper-case letters could never be matched.
        registerString("team1-id", TEAM_ONE_ID);
        registerString("team1-color", TEAM_ONE_COLOR);
        registerString("team2-id", TEAM_TWO_ID);
        registerString("team2-color", TEAM_TWO_COLOR);
        registerString("team3-id", TEAM_THREE_ID);
        registerString("team3-color", TEAM_THREE_COLOR);
        registerString("team4-id", TEAM_FOUR_ID);
        registerString("team4-color", TEAM_FOUR_COLOR);
        registerBoolean("spectators-enabled", SPECTATORS_ENABLED);
        registerString("spectators-team-id", SPECTATORS_TEAM_ID);
        registerString("spectators-color", SPECTATORS_COLOR);
        registerBoolean("auto-balance-enabled", AUTO_BALANCE_ENABLED);
        registerInt("max-team-difference", MAX_TEAM_DIFFERENCE, 1, 100);
        registerEnum("game-start-mode", GAME_START_MODE, GameStartMode.class);
        registerEnum("kit-reissue-mode", KIT_REISSUE_MODE, KitReissueMode.class);
        registerBoolean("allow-esc-team-menu", ALLOW_ESC_TEAM_MENU);
        registerBoolean("allow-esc-kit-menu", ALLOW_ESC_KIT_MENU);
        registerBoolean("allow-hotkey-menu", ALLOW_HOTKEY_MENU);
    }

    /**
     * Accepts only true or false in any letter case; parseBoolean is itself case-insensitive, so
     * TRUE stores true. Anything else, such as yes or 1, throws before the value is touched.
     */
    private static void registerBoolean(String key, ForgeConfigSpec.BooleanValue value) {
        ENTRIES.put(key, new ConfigEntry() {
            @Override
            public String get() {
                return String.valueOf(value.get());
            }

            @Override
            public void set(String raw) {
                if (!raw.equalsIgnoreCase("true") && !raw.equalsIgnoreCase("false")) {
                    throw new IllegalArgumentException("expected true or false");
                }
                value.set(Boolean.parseBoolean(raw));
                // save writes the config file straight away, so a text-driven change persists
                // without a separate save step; the other setters do the same.
                value.save();
            }
        });
    }

    /**
     * Parses a whole number and checks it against min and max before storing. For
     * max-team-difference, 0 and 101 get the range message, while abc or 2.5 fail parseInt and get
     * the whole number message instead.
     */
    private static void registerInt(String key, ForgeConfigSpec.IntValue value, int min, int max) {
        ENTRIES.put(key, new ConfigEntry() {
            @Override
            public String get() {
                return String.valueOf(value.get());
            }

            @Override
            public void set(String raw) {
                int parsed;
                try {
                    parsed = Integer.parseInt(raw);
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("expected a whole number");
                }
                if (parsed < min || parsed > max) {
                    throw new IllegalArgumentException("expected a whole number from " + min + " to " + max);
                }
                value.set(parsed);
                value.save();
            }
        });
    }

    /**
     * Stores raw unchanged, with no check against the vanilla colour names, so any string,
     * including an empty one, is accepted.
     */
    private static void registerString(String key, ForgeConfigSpec.ConfigValue<String> value) {
        ENTRIES.put(key, new ConfigEntry() {
            @Override
            public String get() {
                return value.get();
            }

            @Override
            public void set(String raw) {
                value.set(raw);
                value.save();
            }
        });
    }

    private static <E extends Enum<E>> void registerEnum(String key, ForgeConfigSpec.EnumValue<E> value, Class<E> type) {
        ENTRIES.put(key, new ConfigEntry() {
            @Override
            public String get() {
                return value.get().name();
            }

            @Override
            public void set(String raw) {
                E parsed;
                try {
                    parsed = Enum.valueOf(type, raw.toUpperCase(Locale.ROOT));
                } catch (IllegalArgumentException e) {
                    throw new IllegalArgumentException("expected one of " + Arrays.toString(type.getEnumConstants()));
                }
                value.set(parsed);
                value.save();
            }
        });
    }

    /**
     * Returns a live view of the ENTRIES keys in registration order, not a copy.
     */
    public static Set<String> getConfigKeys() {
        return ENTRIES.keySet();
    }

    /**
     * Lower-cases the key, so TEAM1-ID finds team1-id. An unknown key yields null rather than an
     * exception, and a null key throws from toLowerCase.
     */
    public static String getConfigValue(String key) {
        ConfigEntry entry = ENTRIES.get(key.toLowerCase(Locale.ROOT));
        return entry == null ? null : entry.get();
    }

    /**
     * Unlike getConfigValue, an unknown key throws here. Both unknown keys and rejected values
     * come out as IllegalArgumentException with a short message, so a caller can catch that one
     * type and show the message.
     */
    public static void setConfigValue(String key, String raw) {
        ConfigEntry entry = ENTRIES.get(key.toLowerCase(Locale.ROOT));
        if (entry == null) {
            throw new IllegalArgumentException("unknown key");
        }
        entry.set(raw);
    }
}
