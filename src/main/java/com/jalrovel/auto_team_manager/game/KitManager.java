/*
 * Tracks which player holds which kit in two in-memory maps kept in step, while kit definitions
 * are stored in ATMSavedData and marked dirty after each edit. tryAssignKit checks that the kit is
 * enabled and within its limit, releases any earlier kit, records the new holder, loads the kit
 * items and broadcasts its mini icon. Release, rename and remove keep both maps consistent. Usage
 * is not saved: clearAllUsage wipes it, and GameManager calls it on start and stop.
 */
package com.jalrovel.auto_team_manager.game;

import com.jalrovel.auto_team_manager.network.NetworkHandler;
import com.jalrovel.auto_team_manager.network.packet.PlayerIconSyncPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

public class KitManager {

	/**
	 * Maps a usage key to the UUIDs holding that kit; getSelectableKits compares a set's size with
	 * the kit limit.
	 */
	private static final Map<String, Set<UUID>> usage = new HashMap<>();
	/**
	 * Reverse index from UUID to usage key; each player holds at most one kit, and
	 * releasePlayerKit uses this entry to find the set to leave.
	 */
	private static final Map<UUID, String> playerKits = new HashMap<>();

	/**
	 * Lower-cases both parts, so team "Red" and kit "Archer" give "red:archer" however callers
	 * spell them.
	 */
	private static String usageKey(String team, String name) {
		return team.toLowerCase() + ":" + name.toLowerCase();
	}

	public static void createKit(MinecraftServer srv, String team, String name, String displayName, int limit, ListTag items) {
		Kit kit = new Kit(team, name, displayName, true, limit, "", items);
		kit.setMiniIcon("");
		ATMSavedData.get(srv).addKit(kit);
	}

	public static Kit findKit(MinecraftServer srv, String team, String name) {
		return ATMSavedData.get(srv).getKits().stream()
				.filter(k -> k.team.equalsIgnoreCase(team) && k.name.equalsIgnoreCase(name))
				.findFirst().orElse(null);
	}

	public static List<String> getKitNames(MinecraftServer srv, String team) {
		return ATMSavedData.get(srv).getKits().stream()
				.filter(k -> k.team.equalsIgnoreCase(team))
				.map(k -> k.name)
				.collect(Collectors.toList());
	}

	public static void setEnabled(MinecraftServer srv, Kit kit, boolean value) {
		kit.enabled = value;
		ATMSavedData.get(srv).markDirty();
	}

	/**
	 * The old key has to be read before the name changes; the holder set then moves to the new key
	 * and each holder's reverse entry is repointed, so holders keep counting against the renamed
	 * kit.
	 */
	public static void renameKit(MinecraftServer srv, Kit kit, String newName) {
		String oldKey = usageKey(kit.team, kit.name);
		kit.name = newName;
		ATMSavedData.get(srv).markDirty();

		Set<UUID> users = usage.remove(oldKey);
		if (users != null) {
			String newKey = usageKey(kit.team, kit.name);
			usage.put(newKey, users);
			for (UUID uuid : users) {
				playerKits.put(uuid, newKey);
			}
		}
	}

	public static void broadcastPlayerIcon(MinecraftServer srv, UUID uuid, String icon) {
		NetworkHandler.CHANNEL.send(
				PacketDistributor.ALL.noArg(),
				new PlayerIconSyncPacket(uuid, icon == null ? "" : icon));
	}

	public static void releasePlayerKitAndSync(MinecraftServer srv, UUID uuid) {
		releasePlayerKit(uuid);
		broadcastPlayerIcon(srv, uuid, "");
	}

	/**
	 * Sends the joining player one packet for each holder whose kit still exists and has a
	 * non-empty mini icon; holders without an icon are skipped rather than sent blanks.
	 */
	public static void syncAllIconsTo(ServerPlayer joining) {
		MinecraftServer server = joining.m_20194_();
		if (server == null)
			return;

		for (Map.Entry<UUID, String> entry : playerKits.entrySet()) {
			Kit kit = findKitByUsageKey(server, entry.getValue());
			if (kit == null)
				continue;
			String icon = kit.getMiniIcon();
			if (icon.isEmpty())
				continue;

			NetworkHandler.CHANNEL.send(
					PacketDistributor.PLAYER.with(() -> joining),
					new PlayerIconSyncPacket(entry.getKey(), icon));
		}
	}

	private static Kit findKitByUsageKey(MinecraftServer server, String usageKey) {
		return ATMSavedData.get(server).getKits().stream()
				.filter(k -> usageKey(k.team, k.name).equals(usageKey))
				.findFirst().orElse(null);
	}

	public static void updateDisplayName(MinecraftServer srv, Kit kit, String displayName) {
		kit.displayName = displayName;
		ATMSavedData.get(srv).markDirty();
	}

	public static void updateItems(MinecraftServer srv, Kit kit, ListTag newItems) {
		kit.items = newItems;
		ATMSavedData.get(srv).markDirty();
	}

	public static void updateLimit(MinecraftServer srv, Kit kit, int limit) {
		kit.limit = limit;
		ATMSavedData.get(srv).markDirty();
	}

	public static void updateIcon(MinecraftServer srv, Kit kit, String icon) {
		kit.icon = icon;
		ATMSavedData.get(srv).markDirty();
	}

	public static void updateMiniIcon(MinecraftServer srv, Kit kit, String miniIcon) {
		kit.setMiniIcon(miniIcon);
		ATMSavedData.get(srv).markDirty();
	}

	/**
	 * The holder set is taken out of usage before the holders are released, so releasePlayerKit
	 * finds no set to edit and the loop over the detached set is not disturbed.
	 */
	public static void removeKit(MinecraftServer srv, Kit kit) {
		ATMSavedData.get(srv).removeKit(kit);
		Set<UUID> users = usage.remove(usageKey(kit.team, kit.name));
		if (users != null)
			users.forEach(uuid -> releasePlayerKitAndSync(srv, uuid));
	}

	public static Map<String, List<Kit>> listGroupedByTeam(MinecraftServer srv) {
		Map<String, List<Kit>> map = new LinkedHashMap<>();
		for (Kit kit : ATMSavedData.get(srv).getKits()) {
			map.computeIfAbsent(kit.team, k -> new ArrayList<>()).add(kit);
		}
		return map;
	}

	public static List<Kit> getEnabledKits(MinecraftServer srv, String team) {
		return ATMSavedData.get(srv).getKits().stream()
				.filter(k -> k.team.equalsIgnoreCase(team) && k.enabled)
				.collect(Collectors.toList());
	}

	/**
	 * A limit of zero or less means unlimited; with a limit of 3 and 3 holders the entry is
	 * unavailable, and the count includes any player who already holds the kit.
	 */
	public static List<KitButtonData> getSelectableKits(MinecraftServer srv, String team) {
		List<KitButtonData> out = new ArrayList<>();
		for (Kit kit : getEnabledKits(srv, team)) {
			String key = usageKey(kit.team, kit.name);
			int used = usage.getOrDefault(key, Set.of()).size();
			boolean available = kit.limit <= 0 || used < kit.limit;
			out.add(new KitButtonData(kit.name, Component.m_237113_(kit.displayName), kit.limit, used, available, kit.icon));
		}
		return out;
	}

	/**
	 * Appends one blank entry with an empty name and empty text, always available, after the real
	 * kits.
	 */
	public static List<KitButtonData> getSelectableKitsForMenu(MinecraftServer srv, String team) {
		List<KitButtonData> list = getSelectableKits(srv, team);
		list.add(new KitButtonData("", Component.m_237119_(), 0, 0, true, ""));
		return list;
	}

	public record KitResult(boolean success, String messageKey) {
		public static KitResult ok() { return new KitResult(true, null); }
		public static KitResult fail(String key) { return new KitResult(false, key); }
	}

	/**
	 * Fails with not_found for a missing or disabled kit; the usage key is built from the
	 * arguments, and its set is created on demand.
	 */
	public static KitResult tryAssignKit(ServerPlayer player, String team, String name) {
		MinecraftServer srv = player.m_20194_();
		Kit kit = findKit(srv, team, name);
		if (kit == null || !kit.enabled)
			return KitResult.fail("auto_team_manager.message.kit.not_found");

		String key = usageKey(team, name);
		Set<UUID> set = usage.computeIfAbsent(key, k -> new HashSet<>());

		// A full kit still admits a player who is already in its set, so picking the same kit
		// again never hits the limit.
		if (kit.limit > 0 && set.size() >= kit.limit && !set.contains(player.m_20148_()))
			return KitResult.fail("auto_team_manager.message.kit.limit_reached");

		// Releasing first leaves the player in exactly one set when switching kits; when picking
		// the same kit again they are removed and then added back.
		releasePlayerKit(player.m_20148_());

		set.add(player.m_20148_());
		playerKits.put(player.m_20148_(), key);

		player.m_150109_().m_6211_();
		player.m_150109_().m_36035_(kit.items);
		broadcastPlayerIcon(srv, player.m_20148_(), kit.getMiniIcon());
		return KitResult.ok();
	}

	/**
	 * Returns the lower-cased text after the first colon, or null when the player holds no kit.
	 */
	public static String getAssignedKitName(UUID uuid) {
		String key = playerKits.get(uuid);
		if (key == null)
			return null;

		int colon = key.indexOf(':');
		return colon >= 0 ? key.substring(colon + 1) : null;
	}

	/**
	 * Does nothing for a player with no kit; an emptied set stays in usage with size zero.
	 */
	public static void releasePlayerKit(UUID uuid) {
		String oldKey = playerKits.remove(uuid);
		if (oldKey != null) {
			Set<UUID> users = usage.get(oldKey);
			if (users != null)
				users.remove(uuid);
		}
	}

	public static void clearAllUsage() {
		usage.clear();
		playerKits.clear();
	}
}
