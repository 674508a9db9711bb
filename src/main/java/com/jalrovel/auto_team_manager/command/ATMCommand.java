/*
 * Builds the /atm command tree and routes each leaf to a static handler that reads its arguments,
 * checks them against GameManager, KitManager or ATMConfig, applies the change and replies to the
 * command source. Team, kit, option and config-key arguments are lower-cased before any lookup, so
 * mixed-case input reaches the managers in lower case. Handlers return 0 when a check stops them
 * and 1 otherwise, so command callers can tell the outcomes apart. The suggestion providers draw
 * on the same sources the handlers validate against. Kit creation and loot updates take their
 * items from the player running the command.
 */
package com.jalrovel.auto_team_manager.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.jalrovel.auto_team_manager.config.ATMConfig;
import com.jalrovel.auto_team_manager.game.GameEventHandler;
import com.jalrovel.auto_team_manager.game.GameManager;
import com.jalrovel.auto_team_manager.game.Kit;
import com.jalrovel.auto_team_manager.game.KitManager;
import com.jalrovel.auto_team_manager.game.MenuTracker;
import com.jalrovel.auto_team_manager.game.MiniIconManager;
import com.jalrovel.auto_team_manager.game.TeamData;
import com.jalrovel.auto_team_manager.game.TeamSpawn;
import com.jalrovel.auto_team_manager.network.NetworkHandler;
import com.jalrovel.auto_team_manager.network.packet.OpenTeamChoicePacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "auto_team_manager")
public class ATMCommand {

    // ========== Suggestion Providers ==========

    private static final SuggestionProvider<CommandSourceStack> TEAM_SUGGESTIONS =
            (ctx, builder) -> SharedSuggestionProvider.m_82970_(GameManager.getConfiguredTeamIds(), builder);

    /**
     * Completes config keys from the same list that configList walks, so every suggestion is a key
     * that configGet can look up.
     */
    private static final SuggestionProvider<CommandSourceStack> CONFIG_KEY_SUGGESTIONS =
            (ctx, builder) -> SharedSuggestionProvider.m_82970_(ATMConfig.getConfigKeys(), builder);

    /**
     * These are exactly the option words kitModify's switch handles; any other word still parses
     * as a plain word argument and falls through to the switch's default branch.
     */
    private static final SuggestionProvider<CommandSourceStack> MODIFY_OPTION_SUGGESTIONS =
            (ctx, builder) -> SharedSuggestionProvider.m_82967_(
                    new String[]{"name", "display-name", "loot", "limit", "icon", "mini-icon"}, builder);

    /**
     * Offers every registered item id, for the icon option of kit modify, which checks the chosen
     * id against the same registry.
     */
    private static final SuggestionProvider<CommandSourceStack> ITEM_ID_SUGGESTIONS =
            (ctx, builder) -> SharedSuggestionProvider.m_82926_(ForgeRegistries.ITEMS.getKeys(), builder);

    private static final SuggestionProvider<CommandSourceStack> SPAWN_TEAM_SUGGESTIONS =
            (ctx, builder) -> {
                // Copied into a new list so the add below never changes the list that GameManager
                // returned.
                List<String> ids = new ArrayList<>(GameManager.getConfiguredTeamIds());
                // The spectator team is offered only while spectators are enabled, but setSpawn
                // itself still accepts the spectator id whenever GameManager.isSpectatorTeam
                // matches it.
                if (GameManager.isSpectatorsEnabled()) ids.add(GameManager.getSpectatorTeamId());
                return SharedSuggestionProvider.m_82970_(ids, builder);
            };

    /**
     * Kit names depend on the team typed earlier on the same line, so the team argument is read
     * from the partly parsed context.
     */
    private static CompletableFuture<Suggestions> suggestKitNames(CommandContext<CommandSourceStack> ctx, SuggestionsBuilder builder) {
        try {
            String teamId = StringArgumentType.getString(ctx, "team");
            MinecraftServer server = ctx.getSource().m_81377_();
            return SharedSuggestionProvider.m_82970_(KitManager.getKitNames(server, teamId), builder);
        } catch (IllegalArgumentException e) {
            return builder.buildFuture();
        }
    }

    // ========== Registration ==========

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    /**
     * Every subcommand hangs off the single "atm" literal, so the requires check on that root
     * gates the whole tree: Brigadier never descends into a node whose requirement fails. Each
     * greedyString argument is the last node of its branch because it consumes the rest of the
     * input.
     */
    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Spawn set has three shapes: team alone uses the caller's position with yaw and pitch 0,
        // team x y z uses those coordinates with yaw and pitch 0, and the full form adds yaw and
        // pitch. Kit create runs kitCreate both with and without the trailing display_name, and
        // kitCreate tells the two apart by whether that argument exists.
        dispatcher.register(Commands.m_82127_("atm")
                .requires(source -> source.m_6761_(2))
                // game
                .then(Commands.m_82127_("game")
                        .then(Commands.m_82127_("start")
                                .executes(ATMCommand::startGame))
                        .then(Commands.m_82127_("stop")
                                .executes(ATMCommand::stopGame))
                        .then(Commands.m_82127_("restart")
                                .executes(ATMCommand::restartGame))
                        .then(Commands.m_82127_("status")
                                .executes(ATMCommand::gameStatus)))
                // solo-start <player>
                .then(Commands.m_82127_("solo-start")
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(ATMCommand::soloStart)))
                // spawn
                .then(Commands.m_82127_("spawn")
                        .then(Commands.m_82127_("set")
                                .then(Commands.m_82129_("team", StringArgumentType.word())
                                        .suggests(SPAWN_TEAM_SUGGESTIONS)
                                        .executes(ctx -> setSpawn(ctx, null, 0, 0))
                                        .then(Commands.m_82129_("x", DoubleArgumentType.doubleArg())
                                                .then(Commands.m_82129_("y", DoubleArgumentType.doubleArg())
                                                        .then(Commands.m_82129_("z", DoubleArgumentType.doubleArg())
                                                                .executes(ctx -> setSpawn(ctx, new Vec3(
                                                                        DoubleArgumentType.getDouble(ctx, "x"),
                                                                        DoubleArgumentType.getDouble(ctx, "y"),
                                                                        DoubleArgumentType.getDouble(ctx, "z")), 0, 0))
                                                                .then(Commands.m_82129_("yaw", DoubleArgumentType.doubleArg())
                                                                        .then(Commands.m_82129_("pitch", DoubleArgumentType.doubleArg())
                                                                                .executes(ctx -> setSpawn(ctx, new Vec3(
                                                                                                DoubleArgumentType.getDouble(ctx, "x"),
                                                                                                DoubleArgumentType.getDouble(ctx, "y"),
                                                                                                DoubleArgumentType.getDouble(ctx, "z")),
                                                                                        (float) DoubleArgumentType.getDouble(ctx, "yaw"),
                                                                                        (float) DoubleArgumentType.getDouble(ctx, "pitch"))))))))))
                        .then(Commands.m_82127_("list")
                                .executes(ATMCommand::listSpawns))
                        .then(Commands.m_82127_("reset")
                                .executes(ATMCommand::resetSpawns)))
                // kit
                .then(Commands.m_82127_("kit")
                        .then(Commands.m_82127_("create")
                                .then(Commands.m_82129_("team", StringArgumentType.word())
                                        .suggests(TEAM_SUGGESTIONS)
                                        .then(Commands.m_82129_("kit_name", StringArgumentType.word())
                                                .then(Commands.m_82129_("limit", IntegerArgumentType.integer(0))
                                                        .executes(ATMCommand::kitCreate)
                                                        .then(Commands.m_82129_("display_name", StringArgumentType.greedyString())
                                                                .executes(ATMCommand::kitCreate))))))
                        .then(Commands.m_82127_("turn-on")
                                .then(Commands.m_82129_("team", StringArgumentType.word())
                                        .suggests(TEAM_SUGGESTIONS)
                                        .then(Commands.m_82129_("kit_name", StringArgumentType.word())
                                                .suggests(ATMCommand::suggestKitNames)
                                                .executes(ctx -> kitSetEnabled(ctx, true)))))
                        .then(Commands.m_82127_("turn-off")
                                .then(Commands.m_82129_("team", StringArgumentType.word())
                                        .suggests(TEAM_SUGGESTIONS)
                                        .then(Commands.m_82129_("kit_name", StringArgumentType.word())
                                                .suggests(ATMCommand::suggestKitNames)
                                                .executes(ctx -> kitSetEnabled(ctx, false)))))
                        .then(Commands.m_82127_("load")
                                .then(Commands.m_82129_("team", StringArgumentType.word())
                                        .suggests(TEAM_SUGGESTIONS)
                                        .then(Commands.m_82129_("kit_name", StringArgumentType.word())
                                                .suggests(ATMCommand::suggestKitNames)
                                                .executes(ATMCommand::kitLoad))))
                        .then(Commands.m_82127_("list")
                                .executes(ATMCommand::kitList))
                        .then(Commands.m_82127_("modify")
                                .then(Commands.m_82129_("team", StringArgumentType.word())
                                        .suggests(TEAM_SUGGESTIONS)
                                        .then(Commands.m_82129_("kit_name", StringArgumentType.word())
                                                .suggests(ATMCommand::suggestKitNames)
                                                .then(Commands.m_82129_("option", StringArgumentType.word())
                                                        .suggests(MODIFY_OPTION_SUGGESTIONS)
                                                        .then(Commands.m_82129_("value", StringArgumentType.greedyString())
                                                                .suggests((ctx, builder) -> {
                                                                    // Lower-cased to match the case of the literal
                                                                    // strings tested below, so "ICON" still gets item-id
                                                                    // suggestions.
                                                                    String option = ctx.getArgument("option", String.class).toLowerCase();
                                                                    if (option.equals("icon")) {
                                                                        return ITEM_ID_SUGGESTIONS.getSuggestions(ctx, builder);
                                                                    }
                                                                    if (option.equals("mini-icon")) {
                                                                        return SharedSuggestionProvider.m_82970_(MiniIconManager.getAvailableIcons(), builder);
                                                                    }
                                                                    // Options other than icon and mini-icon have no
                                                                    // fixed value set, so no suggestions are offered.
                                                                    return builder.buildFuture();
                                                                })
                                                                .executes(ATMCommand::kitModify))))))
                        .then(Commands.m_82127_("remove")
                                .then(Commands.m_82129_("team", StringArgumentType.word())
                                        .suggests(TEAM_SUGGESTIONS)
                                        .then(Commands.m_82129_("kit_name", StringArgumentType.word())
                                                .suggests(ATMCommand::suggestKitNames)
                                                .executes(ATMCommand::kitRemove)))))
                // config
                .then(Commands.m_82127_("config")
                        .then(Commands.m_82127_("get")
                                .then(Commands.m_82129_("key", StringArgumentType.word())
                                        .suggests(CONFIG_KEY_SUGGESTIONS)
                                        .executes(ATMCommand::configGet)))
                        .then(Commands.m_82127_("set")
                                .then(Commands.m_82129_("key", StringArgumentType.word())
                                        .suggests(CONFIG_KEY_SUGGESTIONS)
                                        .then(Commands.m_82129_("value", StringArgumentType.greedyString())
                                                .executes(ATMCommand::configSet))))
                        .then(Commands.m_82127_("list")
                                .executes(ATMCommand::configList))));
    }

    // ========== Game Handlers ==========

    private static int startGame(CommandContext<CommandSourceStack> ctx) {
        MinecraftServer server = ctx.getSource().m_81377_();
        // Starting is refused while a game is already active, so GameManager.startGame never runs
        // twice over a live game.
        if (GameManager.isGameActive(server)) {
            ctx.getSource().m_81352_(Component.m_237115_("auto_team_manager.message.game_already_active"));
            return 0;
        }
        GameManager.startGame(server);
        // Unlike most replies here, the success message goes through the server object rather than
        // the command source.
        server.m_6846_().m_240416_(Component.m_237115_("auto_team_manager.message.game_started"), false);
        return 1;
    }

    private static int stopGame(CommandContext<CommandSourceStack> ctx) {
        MinecraftServer server = ctx.getSource().m_81377_();
        // Stopping requires an active game; otherwise nothing is changed and the handler returns
        // 0.
        if (!GameManager.isGameActive(server)) {
            ctx.getSource().m_81352_(Component.m_237115_("auto_team_manager.message.game_not_active"));
            return 0;
        }
        GameManager.stopGame(server);
        server.m_6846_().m_240416_(Component.m_237115_("auto_team_manager.message.game_stopped"), false);
        return 1;
    }

    private static int restartGame(CommandContext<CommandSourceStack> ctx) {
        MinecraftServer server = ctx.getSource().m_81377_();
        // Runs with no active-game check and always returns 1; what a restart does with no running
        // game is left to GameManager.restartGame.
        GameManager.restartGame(server);
        server.m_6846_().m_240416_(Component.m_237115_("auto_team_manager.message.game_restarted"), false);
        return 1;
    }

    private static int gameStatus(CommandContext<CommandSourceStack> ctx) {
        // Only reads the state; the reply key is chosen from the single active flag.
        boolean active = GameManager.isGameActive(ctx.getSource().m_81377_());
        ctx.getSource().m_288197_(() ->
                Component.m_237115_(active
                        ? "auto_team_manager.message.status_active"
                        : "auto_team_manager.message.status_inactive"), false);
        return 1;
    }

    private static int soloStart(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        MinecraftServer server = ctx.getSource().m_81377_();
        // The team menu is reopened only during an active game, because the packet carries live
        // team data from GameManager.
        if (!GameManager.isGameActive(server)) {
            ctx.getSource().m_81352_(Component.m_237115_("auto_team_manager.message.game_not_active"));
            return 0;
        }
        // Resolving the player argument throws CommandSyntaxException when it matches no online
        // player, which Brigadier reports before anything else runs.
        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
        List<TeamData> teams = GameManager.getActiveTeamData(server);
        final TeamData spectatorData = GameManager.getSpectatorTeamData(server);
        boolean unbalanced = GameManager.isAnyTeamUnbalanced(server);
        // The packet carries a snapshot taken now: the active teams, the spectator team data,
        // whether any team is unbalanced, and the config flag deciding whether the menu may be
        // closed.
        boolean canClose = ATMConfig.ALLOW_ESC_TEAM_MENU.get();
        // The player is recorded by UUID before the packet goes out, so the tracker already lists
        // them by the time the client opens the menu.
        MenuTracker.markViewingTeamMenu(target.m_20148_());
        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> target),
                new OpenTeamChoicePacket(teams, spectatorData, unbalanced, canClose));
        ctx.getSource().m_288197_(() ->
                Component.m_237110_("auto_team_manager.message.solo_start_reopened",
                        target.m_7755_().getString()), false);
        return 1;
    }

    // ========== Spawn Handlers ==========

    private static int setSpawn(CommandContext<CommandSourceStack> ctx,
                                Vec3 coords,
                                float yaw,
                                float pitch) throws CommandSyntaxException {
        // Lower-cased first so both the team check and the stored spawn key use the lower-case id.
        String teamId = StringArgumentType.getString(ctx, "team").toLowerCase();
        // Unlike kit commands, the spectator team is accepted here alongside the configured teams.
        if (!GameManager.isValidTeam(teamId) && !GameManager.isSpectatorTeam(teamId)) {
            ctx.getSource().m_81352_(Component.m_237110_("auto_team_manager.message.invalid_team", teamId));
            return 0;
        }

        // A player source is needed even when coordinates are typed, because the dimension passed
        // to setTeamSpawn is taken from this player.
        ServerPlayer player = ctx.getSource().m_81375_();
        Vec3 pos = coords != null ? coords : player.m_20182_();
        // Converted to a block position, so fractional parts of typed or current coordinates are
        // not kept; listSpawns later prints whole numbers.
        BlockPos blockPos = BlockPos.m_274561_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        MinecraftServer server = ctx.getSource().m_81377_();
        GameManager.setTeamSpawn(server, teamId, player.m_9236_().m_46472_(), blockPos, yaw, pitch);

        // With a game running, the stored spawn is read back and pushed to each online member at
        // once; with no game, it is only stored.
        if (GameManager.isGameActive(server)) {
            TeamSpawn spawn = GameManager.getTeamSpawn(server, teamId);
            for (ServerPlayer member : GameManager.getOnlineTeamMembers(server, teamId)) {
                GameEventHandler.setTeamSpawnPoint(member, spawn);
            }
        }

        ctx.getSource().m_288197_(() ->
                Component.m_237110_("auto_team_manager.message.spawn_set", teamId), false);
        return 1;
    }

    private static int listSpawns(CommandContext<CommandSourceStack> ctx) {
        MinecraftServer server = ctx.getSource().m_81377_();
        Map<String, TeamSpawn> spawns = GameManager.getAllTeamSpawns(server);

        // An empty map is a normal state, not a failure, so the handler still returns 1.
        if (spawns.isEmpty()) {
            ctx.getSource().m_288197_(() ->
                    Component.m_237115_("auto_team_manager.message.no_spawns"), false);
            return 1;
        }

        for (Map.Entry<String, TeamSpawn> entry : spawns.entrySet()) {
            TeamSpawn spawn = entry.getValue();
            // For example, a spawn at block 10, 64, -5 with yaw 90 and pitch 0 prints as "x=10
            // y=64 z=-5 yaw=90.0 pitch=0.0"; %.1f uses the default locale, so some locales print a
            // decimal comma.
            String text = String.format("%s: x=%d y=%d z=%d yaw=%.1f pitch=%.1f dimension=%s",
                    entry.getKey(),
                    spawn.pos().m_123341_(),
                    spawn.pos().m_123342_(),
                    spawn.pos().m_123343_(),
                    spawn.yaw(),
                    spawn.pitch(),
                    spawn.dimension().m_135782_());
            // text is a fresh local on each pass, so each lambda captures its own line.
            ctx.getSource().m_288197_(() -> Component.m_237113_(text), false);
        }
        return 1;
    }

    private static int resetSpawns(CommandContext<CommandSourceStack> ctx) {
        // Always reports success; the reset itself is left to GameManager.resetTeamSpawns.
        GameManager.resetTeamSpawns(ctx.getSource().m_81377_());
        ctx.getSource().m_288197_(() ->
                Component.m_237115_("auto_team_manager.message.spawns_reset"), false);
        return 1;
    }

    // ========== Kit Handlers ==========

    private static int kitCreate(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        String teamId = StringArgumentType.getString(ctx, "team").toLowerCase();
        String kitName = StringArgumentType.getString(ctx, "kit_name").toLowerCase();
        // The parser already rejects negative limits for this branch, so limit is at least 0 here.
        int limit = IntegerArgumentType.getInteger(ctx, "limit");

        String displayName;
        // The shorter create branch has no display_name node, so reading it throws and the display
        // name falls back to the kit name with its first letter upper-cased, for example "archer"
        // becomes "Archer".
        try {
            displayName = StringArgumentType.getString(ctx, "display_name");
        } catch (IllegalArgumentException e) {
            displayName = capitalize(kitName);
        }

        // Only configured teams may own kits; the spectator id accepted by setSpawn is rejected
        // here.
        if (!GameManager.isValidTeam(teamId)) {
            ctx.getSource().m_81352_(Component.m_237110_("auto_team_manager.message.invalid_team", teamId));
            return 0;
        }

        MinecraftServer server = ctx.getSource().m_81377_();
        // Names are unique per team; the lower-cased kitName is what findKit compares against.
        if (KitManager.findKit(server, teamId, kitName) != null) {
            ctx.getSource().m_81352_(Component.m_237110_("auto_team_manager.message.kit.already_exists", kitName));
            return 0;
        }

        ServerPlayer player = ctx.getSource().m_81375_();
        // A fresh ListTag is filled from the calling player and handed to createKit as the kit's
        // items, so a kit holds whatever that player carries when the command runs.
        ListTag items = new ListTag();
        player.m_150109_().m_36026_(items);
        KitManager.createKit(server, teamId, kitName, displayName, limit, items);

        ctx.getSource().m_288197_(() ->
                Component.m_237110_("auto_team_manager.message.kit.created", kitName, teamId), false);
        return 1;
    }

    private static String capitalize(String s) {
        // Only the first character changes; an empty string is returned as is, and since kit names
        // arrive lower-cased, "heavy" becomes "Heavy".
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * Serves both turn-on and turn-off; the boolean chooses both the stored state and the reply
     * key.
     */
    private static int kitSetEnabled(CommandContext<CommandSourceStack> ctx, boolean enabled) {
        String teamId = StringArgumentType.getString(ctx, "team").toLowerCase();
        String kitName = StringArgumentType.getString(ctx, "kit_name").toLowerCase();
        MinecraftServer server = ctx.getSource().m_81377_();

        Kit kit = KitManager.findKit(server, teamId, kitName);
        if (kit == null) {
            ctx.getSource().m_81352_(Component.m_237115_("auto_team_manager.message.kit.not_found"));
            return 0;
        }

        KitManager.setEnabled(server, kit, enabled);
        ctx.getSource().m_288197_(() ->
                Component.m_237110_(enabled
                        ? "auto_team_manager.message.kit.enabled"
                        : "auto_team_manager.message.kit.disabled", kitName), false);
        return 1;
    }

    private static int kitLoad(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        String teamId = StringArgumentType.getString(ctx, "team").toLowerCase();
        String kitName = StringArgumentType.getString(ctx, "kit_name").toLowerCase();
        MinecraftServer server = ctx.getSource().m_81377_();

        // Only existence is checked, so a disabled kit can still be loaded this way.
        Kit kit = KitManager.findKit(server, teamId, kitName);
        if (kit == null) {
            ctx.getSource().m_81352_(Component.m_237115_("auto_team_manager.message.kit.not_found"));
            return 0;
        }

        ServerPlayer player = ctx.getSource().m_81375_();
        // Applies the kit's stored items to the calling player, the reverse of the capture in
        // kitCreate.
        player.m_150109_().m_36035_(kit.items);

        ctx.getSource().m_288197_(() ->
                Component.m_237110_("auto_team_manager.message.kit.loaded", kitName), false);
        return 1;
    }

    private static int kitList(CommandContext<CommandSourceStack> ctx) {
        MinecraftServer server = ctx.getSource().m_81377_();
        Map<String, List<Kit>> grouped = KitManager.listGroupedByTeam(server);

        // No kits at all is reported as a normal result and still returns 1.
        if (grouped.isEmpty()) {
            ctx.getSource().m_288197_(() ->
                    Component.m_237115_("auto_team_manager.message.kit.none"), false);
            return 1;
        }

        for (Map.Entry<String, List<Kit>> entry : grouped.entrySet()) {
            // Each team name is printed as a header line, followed by one indented line per kit.
            ctx.getSource().m_288197_(() -> Component.m_237113_(entry.getKey() + ":"), false);
            for (Kit kit : entry.getValue()) {
                String status = kit.enabled ? "on" : "off";
                // A limit of 0 or below shows as "-", so a kit with limit 3, enabled and with no
                // icon lists as "  archer [on] limit=3 icon=-".
                String limitText = kit.limit > 0 ? String.valueOf(kit.limit) : "-";
                // An empty icon string also shows as "-", matching how the icon option stores an
                // empty value.
                String iconText = kit.icon.isEmpty() ? "-" : kit.icon;
                String line = String.format("  %s [%s] limit=%s icon=%s",
                        kit.name, status, limitText, iconText);
                ctx.getSource().m_288197_(() -> Component.m_237113_(line), false);
            }
        }
        return 1;
    }

    private static int kitModify(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        String teamId = StringArgumentType.getString(ctx, "team").toLowerCase();
        String kitName = StringArgumentType.getString(ctx, "kit_name").toLowerCase();
        // The option is lower-cased for the switch, while value keeps its case except where a
        // branch lowers it itself.
        String option = StringArgumentType.getString(ctx, "option").toLowerCase();
        String value = StringArgumentType.getString(ctx, "value");
        MinecraftServer server = ctx.getSource().m_81377_();

        Kit kit = KitManager.findKit(server, teamId, kitName);
        if (kit == null) {
            ctx.getSource().m_81352_(Component.m_237115_("auto_team_manager.message.kit.not_found"));
            return 0;
        }

        switch (option) {
            case "name":
                // The new name is stored lower-cased, matching how kitCreate stores names, while
                // the reply echoes the value as typed.
                if (KitManager.findKit(server, teamId, value) != null) {
                    ctx.getSource().m_81352_(Component.m_237110_("auto_team_manager.message.kit.already_exists", value.toLowerCase()));
                    return 0;
                }
                KitManager.renameKit(server, kit, value.toLowerCase());
                ctx.getSource().m_288197_(() ->
                        Component.m_237110_("auto_team_manager.message.kit.renamed", value), false);
                break;
            case "display-name":
                KitManager.updateDisplayName(server, kit, value);
                ctx.getSource().m_288197_(() ->
                        Component.m_237110_("auto_team_manager.message.kit.display_name_updated", value), false);
                break;
            case "loot":
                // Replaces the kit's items with what the caller carries now, using the same
                // capture as kitCreate.
                ServerPlayer player = ctx.getSource().m_81375_();
                ListTag items = new ListTag();
                player.m_150109_().m_36026_(items);
                KitManager.updateItems(server, kit, items);
                ctx.getSource().m_288197_(() ->
                        Component.m_237110_("auto_team_manager.message.kit.loot_updated", kitName), false);
                break;
            case "limit":
                int limit;
                try {
                    // Parsed by hand because value is a greedy string; a non-number such as "ten"
                    // ends with invalid_limit and nothing changes. This path has no lower bound,
                    // and limits of 0 or below list as "-" in kitList.
                    limit = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    ctx.getSource().m_81352_(Component.m_237115_("auto_team_manager.message.kit.invalid_limit"));
                    return 0;
                }
                KitManager.updateLimit(server, kit, limit);
                ctx.getSource().m_288197_(() ->
                        Component.m_237110_("auto_team_manager.message.kit.limit_updated", limit), false);
                break;
            case "icon":
                // Trimmed first; an empty or all-blank value skips validation and is passed on as
                // the empty string.
                String itemId = value.trim();
                if (!itemId.isEmpty()) {
                    ResourceLocation loc = ResourceLocation.m_135820_(itemId);
                    // A null parse result or an id missing from the item registry both end with
                    // invalid_item before anything is stored.
                    if (loc == null || !ForgeRegistries.ITEMS.containsKey(loc)) {
                        ctx.getSource().m_81352_(Component.m_237115_("auto_team_manager.message.kit.invalid_item"));
                        return 0;
                    }
                }
                KitManager.updateIcon(server, kit, itemId);
                ctx.getSource().m_288197_(() ->
                        Component.m_237110_("auto_team_manager.message.kit.icon_updated", kitName), false);
                break;
            case "mini-icon":
                // Only trimmed; it is not checked against MiniIconManager's suggested icon list
                // before being stored.
                String miniIcon = value.trim();
                KitManager.updateMiniIcon(server, kit, miniIcon);
                ctx.getSource().m_288197_(() ->
                        Component.m_237110_("auto_team_manager.message.kit.mini_icon_updated", kitName), false);
                break;
            default:
                // Any word outside the options handled above ends here, with nothing changed.
                ctx.getSource().m_81352_(Component.m_237115_("auto_team_manager.message.kit.invalid_option"));
                return 0;
        }
        return 1;
    }

    private static int kitRemove(CommandContext<CommandSourceStack> ctx) {
        String teamId = StringArgumentType.getString(ctx, "team").toLowerCase();
        String kitName = StringArgumentType.getString(ctx, "kit_name").toLowerCase();
        MinecraftServer server = ctx.getSource().m_81377_();

        Kit kit = KitManager.findKit(server, teamId, kitName);
        if (kit == null) {
            ctx.getSource().m_81352_(Component.m_237115_("auto_team_manager.message.kit.not_found"));
            return 0;
        }

        // The lookup above guarantees a non-null kit is passed to removeKit.
        KitManager.removeKit(server, kit);
        ctx.getSource().m_288197_(() ->
                Component.m_237110_("auto_team_manager.message.kit.removed", kitName), false);
        return 1;
    }

    // ========== Config Handlers ==========

    private static int configGet(CommandContext<CommandSourceStack> ctx) {
        String key = StringArgumentType.getString(ctx, "key").toLowerCase();
        // A null value is how an unknown key is detected; no exception is involved.
        String value = ATMConfig.getConfigValue(key);
        if (value == null) {
            ctx.getSource().m_81352_(Component.m_237110_("auto_team_manager.message.config.unknown_key", key));
            return 0;
        }
        ctx.getSource().m_288197_(() ->
                Component.m_237113_(key + " = " + value), false);
        return 1;
    }

    private static int configSet(CommandContext<CommandSourceStack> ctx) {
        String key = StringArgumentType.getString(ctx, "key").toLowerCase();
        // The value stays as typed; only the key is lower-cased.
        String value = StringArgumentType.getString(ctx, "value");
        try {
            // setConfigValue signals bad input with IllegalArgumentException, and its message is
            // shown to the user together with the key.
            ATMConfig.setConfigValue(key, value);
        } catch (IllegalArgumentException e) {
            ctx.getSource().m_81352_(Component.m_237110_("auto_team_manager.message.config.invalid_value", key, e.getMessage()));
            return 0;
        }
        ctx.getSource().m_288197_(() ->
                Component.m_237110_("auto_team_manager.message.config.updated", key, value), false);
        return 1;
    }

    private static int configList(CommandContext<CommandSourceStack> ctx) {
        // Walks the same key list that the key suggestions use, printing one "key = value" line
        // each.
        for (String key : ATMConfig.getConfigKeys()) {
            String value = ATMConfig.getConfigValue(key);
            ctx.getSource().m_288197_(() ->
                    Component.m_237113_(key + " = " + value), false);
        }
        return 1;
    }
}
