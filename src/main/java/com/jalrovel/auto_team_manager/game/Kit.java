/*
 * A mutable kit definition that KitManager edits in place; only the team is final, and the mini
 * icon is kept apart from the constructor fields.
 */
package com.jalrovel.auto_team_manager.game;

import net.minecraft.nbt.ListTag;

public class Kit {
	public final String team;
	public String name;
	public String displayName;
	public boolean enabled;
	public int limit;
	public String icon;
	public ListTag items;

	public Kit(String team, String name, String displayName, boolean enabled, int limit, String icon, ListTag items) {
		this.team = team;
		this.name = name;
		this.displayName = displayName;
		this.enabled = enabled;
		this.limit = limit;
		this.icon = icon;
		this.items = items;
	}

	private String miniIcon = "";

	/**
	 * A null mini icon reads as "".
	 */
	public String getMiniIcon() {
		return miniIcon != null ? miniIcon : "";
	}

	public void setMiniIcon(String miniIcon) {
		this.miniIcon = miniIcon;
	}
}
