/*
 * Client-side static map from player UUID to icon name; setting a null or empty name removes the
 * entry, and lookups return an empty string when none is stored.
 */
package com.jalrovel.auto_team_manager.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ATMClientCache {

	private static final Map<UUID, String> PLAYER_ICONS = new HashMap<>();

	public static void setPlayerIcon(UUID uuid, String iconName) {
		if (iconName == null || iconName.isEmpty())
			PLAYER_ICONS.remove(uuid);
		else
			PLAYER_ICONS.put(uuid, iconName);
	}

	public static String getIconForPlayer(UUID uuid) {
		return PLAYER_ICONS.getOrDefault(uuid, "");
	}

}
