/*
 * Runs a team round on the server: it reads up to four team ids and colours plus an optional
 * spectator team from ATMConfig, keeps scoreboard teams in step with that config, and judges
 * auto-balance from scoreboard member counts. startGame clears saved player teams, kit usage, menu
 * viewers and scoreboard memberships before it builds team data and sends it to every client.
 * stopGame releases each player's kit, then either calls m_6074_ on them or moves them to the
 * overworld spawn, and it clears the saved state last. The game flag, team spawns and
 * player-to-team map live in ATMSavedData.
 */
package com.jalrovel.auto_team_manager.game;

import com.jalrovel.auto_team_manager.config.ATMConfig;
import com.jalrovel.auto_team_manager.network.NetworkHandler;
import com.jalrovel.auto_team_manager.network.packet.OpenTeamChoicePacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.network.PacketDistributor;

public class GameManager {

	public static boolean isGameActive(MinecraftServer server) {
		return ATMSavedData.get(server).isGameActive();
	}

	private record ConfiguredTeam(String id, ChatFormatting color) {}

	/**
	 * Slots are read in order from one to four and blank ones are skipped, so every list built
	 * from config keeps that slot order.
	 */
	private static List<ConfiguredTeam> getConfiguredTeams() {
		List<ConfiguredTeam> list = new ArrayList<>();
		addIfPresent(list, ATMConfig.TEAM_ONE_ID.get(), ATMConfig.TEAM_ONE_COLOR.get());
		addIfPresent(list, ATMConfig.TEAM_TWO_ID.get(), ATMConfig.TEAM_TWO_COLOR.get());
		addIfPresent(list, ATMConfig.TEAM_THREE_ID.get(), ATMConfig.TEAM_THREE_COLOR.get());
		addIfPresent(list, ATMConfig.TEAM_FOUR_ID.get(), ATMConfig.TEAM_FOUR_COLOR.get());
		return list;
	}

	/**
	 * A null or blank id drops the slot; " Red " is stored as "red", and later lookups rely on
	 * that form.
	 */
	private static void addIfPresent(List<ConfiguredTeam> list, String id, String colorName) {
		if (id == null || id.isBlank())
			return;
		list.add(new ConfiguredTeam(id.trim().toLowerCase(), parseColor(colorName)));
	}

	/**
	 * Never returns null: a name that yields no colour or fails the m_126664_ check becomes WHITE.
	 */
	private static ChatFormatting parseColor(String colorName) {
		ChatFormatting color = ChatFormatting.m_126657_(colorName);
		if (color == null || !color.m_126664_())
			return ChatFormatting.WHITE;
		return color;
	}

	public static List<String> getConfiguredTeamIds() {
		return getConfiguredTeams().stream().map(ConfiguredTeam::id).toList();
	}

	public static boolean isValidTeam(String teamId) {
		return getConfiguredTeams().stream().anyMatch(t -> t.id().equalsIgnoreCase(teamId));
	}

	public static boolean isSpectatorsEnabled() {
		return ATMConfig.SPECTATORS_ENABLED.get();
	}

	public static String getSpectatorTeamId() {
		String id = ATMConfig.SPECTATORS_TEAM_ID.get();
		if (id == null || id.isBlank())
			return "spectators";
		return id.trim().toLowerCase();
	}

	public static boolean isSpectatorTeam(String teamId) {
		return isSpectatorsEnabled() && getSpectatorTeamId().equalsIgnoreCase(teamId);
	}

	/**
	 * Can run repeatedly: a missing team is created and gets a capitalized display name once,
	 * while its colour is reset on every call whenever it differs from config. The spectator team
	 * gets the same handling, but only when it is enabled.
	 */
	public static void ensureTeamsRegistered(MinecraftServer server) {
		Scoreboard scoreboard = server.m_129896_();

		for (ConfiguredTeam team : getConfiguredTeams()) {
			PlayerTeam scoreboardTeam = scoreboard.m_83489_(team.id());
			if (scoreboardTeam == null) {
				scoreboardTeam = scoreboard.m_83492_(team.id());
				scoreboardTeam.m_83353_(Component.m_237113_(capitalize(team.id())));
			}
			if (scoreboardTeam.m_7414_() != team.color())
				scoreboardTeam.m_83351_(team.color());
		}

		if (isSpectatorsEnabled()) {
			String spectatorId = getSpectatorTeamId();
			ChatFormatting spectatorColor = parseColor(ATMConfig.SPECTATORS_COLOR.get());

			PlayerTeam scoreboardTeam = scoreboard.m_83489_(spectatorId);
			if (scoreboardTeam == null) {
				scoreboardTeam = scoreboard.m_83492_(spectatorId);
				scoreboardTeam.m_83353_(Component.m_237113_(capitalize(spectatorId)));
			}
			if (scoreboardTeam.m_7414_() != spectatorColor)
				scoreboardTeam.m_83351_(spectatorColor);
		}
	}

	/**
	 * Registers teams first; an id that is neither configured nor the enabled spectator id is not
	 * created here, so the lookup can return null.
	 */
	public static PlayerTeam getOrCreateScoreboardTeam(MinecraftServer server, String teamId) {
		ensureTeamsRegistered(server);
		return server.m_129896_().m_83489_(teamId);
	}

	/**
	 * Entries follow slot order and carry display text, a colour int, the current member count and
	 * the isTeamAvailable result.
	 */
	public static List<TeamData> getActiveTeamData(MinecraftServer server) {
		ensureTeamsRegistered(server);
		Scoreboard scoreboard = server.m_129896_();
		List<TeamData> result = new ArrayList<>();

		for (ConfiguredTeam team : getConfiguredTeams()) {
			PlayerTeam scoreboardTeam = scoreboard.m_83489_(team.id());
			if (scoreboardTeam == null)
				continue;

			// No RGB value gives 0xFFFFFF; the OR sets the top byte, so 0x55FF55 becomes
			// 0xFF55FF55.
			Integer rgb = scoreboardTeam.m_7414_().m_126665_();
			int color = 0xFF000000 | (rgb != null ? rgb : 0xFFFFFF);

			int count = scoreboardTeam.m_6809_().size();
			boolean available = isTeamAvailable(server, team.id());

			result.add(new TeamData(
					team.id(),
					scoreboardTeam.m_83364_().m_6881_(),
					color,
					count,
					available));
		}

		return result;
	}

	/**
	 * Null when spectators are off or the lookup fails; otherwise the entry is always available
	 * and is drawn with SPECTATOR_BUTTON_COLOR instead of the team colour.
	 */
	public static TeamData getSpectatorTeamData(MinecraftServer server) {
		if (!isSpectatorsEnabled())
			return null;

		ensureTeamsRegistered(server);
		String id = getSpectatorTeamId();
		PlayerTeam scoreboardTeam = server.m_129896_().m_83489_(id);
		if (scoreboardTeam == null)
			return null;

		int count = scoreboardTeam.m_6809_().size();
		return new TeamData(
				id,
				scoreboardTeam.m_83364_().m_6881_(),
				SPECTATOR_BUTTON_COLOR,
				count,
				true);
	}

	public static final int SPECTATOR_BUTTON_COLOR = 0xFF4E7A78;

	private static int countTeam(Scoreboard scoreboard, String teamId) {
		PlayerTeam team = scoreboard.m_83489_(teamId);
		return team == null ? 0 : team.m_6809_().size();
	}

	/**
	 * A team can be joined while its count is less than MAX_TEAM_DIFFERENCE above the smallest
	 * configured team. With a limit of 2 and counts red 3, blue 1, red gives 3 - 1 = 2, which is
	 * not below 2, so red is closed; blue gives 0, so blue is open. With auto-balance off, or
	 * fewer than two configured teams, every team is available.
	 */
	public static boolean isTeamAvailable(MinecraftServer server, String teamId) {
		if (!ATMConfig.AUTO_BALANCE_ENABLED.get())
			return true;

		List<String> ids = getConfiguredTeamIds();
		if (ids.size() < 2)
			return true;

		Scoreboard scoreboard = server.m_129896_();
		int candidate = countTeam(scoreboard, teamId);
		int smallest = ids.stream()
				.mapToInt(id -> countTeam(scoreboard, id))
				.min()
				.orElse(0);

		return (candidate - smallest) < ATMConfig.MAX_TEAM_DIFFERENCE.get();
	}

	/**
	 * Applies the same threshold from the other side: the result is true when largest minus
	 * smallest is at least MAX_TEAM_DIFFERENCE, which is exactly when isTeamAvailable closes the
	 * largest team. Counts 3 and 1 with a limit of 2 give 2 >= 2, so the result is true.
	 */
	public static boolean isAnyTeamUnbalanced(MinecraftServer server) {
		if (!ATMConfig.AUTO_BALANCE_ENABLED.get())
			return false;

		List<String> ids = getConfiguredTeamIds();
		if (ids.size() < 2)
			return false;

		Scoreboard scoreboard = server.m_129896_();
		int min = Integer.MAX_VALUE;
		int max = Integer.MIN_VALUE;
		for (String id : ids) {
			int count = countTeam(scoreboard, id);
			min = Math.min(min, count);
			max = Math.max(max, count);
		}

		return (max - min) >= ATMConfig.MAX_TEAM_DIFFERENCE.get();
	}

	private static String capitalize(String s) {
		if (s.isEmpty())
			return s;
		return Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}

	/**
	 * Spectator members are removed as well when spectators are enabled; each member list is
	 * copied first, so the removals cannot change the collection being looped over.
	 */
	private static void clearAllTeamMemberships(MinecraftServer server) {
		Scoreboard scoreboard = server.m_129896_();

		List<String> allTeamIds = new ArrayList<>(getConfiguredTeamIds());
		if (isSpectatorsEnabled())
			allTeamIds.add(getSpectatorTeamId());

		for (String teamId : allTeamIds) {
			PlayerTeam team = scoreboard.m_83489_(teamId);
			if (team == null)
				continue;

			for (String member : new ArrayList<>(team.m_6809_())) {
				scoreboard.m_6519_(member, team);
			}
		}
	}

	/**
	 * Matches on the team saved in ATMSavedData rather than on scoreboard membership, ignoring
	 * case; a player with no saved team never matches.
	 */
	public static List<ServerPlayer> getOnlineTeamMembers(MinecraftServer server, String team) {
		List<ServerPlayer> players = new ArrayList<>();

		for (ServerPlayer player : server.m_6846_().m_11314_()) {
			String playerTeam = getPlayerTeam(server, player.m_20148_());

			if (team.equalsIgnoreCase(playerTeam)) {
				players.add(player);
			}
		}

		return players;
	}

	/**
	 * Everything is cleared before team data is built, so the member counts and the imbalance flag
	 * sent to clients describe an empty game.
	 */
	public static void startGame(MinecraftServer server) {
		ATMSavedData data = ATMSavedData.get(server);
		data.setGameActive(true);
		data.clearPlayerTeams();
		KitManager.clearAllUsage();
		MenuTracker.clearAllViewers();

		clearAllTeamMemberships(server);

		List<TeamData> teams = getActiveTeamData(server);
		TeamData spectator = getSpectatorTeamData(server);
		boolean unbalanced = isAnyTeamUnbalanced(server);
		boolean canClose = ATMConfig.ALLOW_ESC_TEAM_MENU.get();

		if (ATMConfig.GAME_START_MODE.get() == ATMConfig.GameStartMode.KILL) {
			// In KILL mode m_6074_ runs over a snapshot of the online list, so changes to the live
			// list during the loop do not affect the iteration.
			for (ServerPlayer player : List.copyOf(server.m_6846_().m_11314_())) {
				player.m_6074_();
			}
		}

		for (ServerPlayer player : server.m_6846_().m_11314_()) {
			MenuTracker.markViewingTeamMenu(player.m_20148_());
		}

		// The spectator entry is null when spectators are disabled; canClose comes straight from
		// ALLOW_ESC_TEAM_MENU.
		NetworkHandler.CHANNEL.send(
				PacketDistributor.ALL.noArg(),
				new OpenTeamChoicePacket(teams, spectator, unbalanced, canClose));
	}

	/**
	 * The flag is turned off first; saved player teams, kit usage and viewers are cleared only
	 * after every player has had their kit released and their icon blanked.
	 */
	public static void stopGame(MinecraftServer server) {
		ATMSavedData data = ATMSavedData.get(server);
		data.setGameActive(false);

		ATMConfig.GameStartMode mode = ATMConfig.GAME_START_MODE.get();

		ServerLevel overworld = server.m_129783_();
		BlockPos spawn = overworld.m_220360_();
		float angle = overworld.m_220361_();

		for (ServerPlayer player : List.copyOf(server.m_6846_().m_11314_())) {
			GameEventHandler.clearForcedSpawnPoint(player);
			KitManager.releasePlayerKitAndSync(server, player.m_20148_());

			if (mode == ATMConfig.GameStartMode.KILL) {
				player.m_6074_();
			} else {
				// Outside KILL mode the player goes through m_6211_, is sent to the centre of the
				// overworld spawn block (x and z plus 0.5) with the spawn angle, and is set to
				// SURVIVAL.
				player.m_150109_().m_6211_();
				player.m_8999_(overworld, spawn.m_123341_() + 0.5, spawn.m_123342_(),
						spawn.m_123343_() + 0.5, angle, 0.0f);
				player.m_143403_(GameType.SURVIVAL);
			}
		}

		data.clearPlayerTeams();
		KitManager.clearAllUsage();
		MenuTracker.clearAllViewers();
	}

	public static void restartGame(MinecraftServer server) {
		stopGame(server);
		startGame(server);
	}

	public static void setTeamSpawn(MinecraftServer srv, String team, ResourceKey<Level> dim, BlockPos pos, float yaw, float pitch) {
		ATMSavedData.get(srv).setTeamSpawn(team, new TeamSpawn(dim, pos, yaw, pitch));
	}

	public static TeamSpawn getTeamSpawn(MinecraftServer srv, String team) {
		return ATMSavedData.get(srv).getTeamSpawns().get(team);
	}

	public static Map<String, TeamSpawn> getAllTeamSpawns(MinecraftServer srv) {
		return ATMSavedData.get(srv).getTeamSpawns();
	}

	public static void resetTeamSpawns(MinecraftServer srv) {
		ATMSavedData.get(srv).clearTeamSpawns();
	}

	public static void setPlayerTeam(MinecraftServer srv, UUID uuid, String team) {
		ATMSavedData.get(srv).setPlayerTeam(uuid, team);
	}

	public static String getPlayerTeam(MinecraftServer srv, UUID uuid) {
		return ATMSavedData.get(srv).getPlayerTeam(uuid);
	}
}
