package com.jalrovel.auto_team_manager.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;

public class ATMKeyMappings {

	public static final String CATEGORY = "key.categories.auto_team_manager";

	public static final KeyMapping OPEN_TEAM_MENU = new KeyMapping(
			"key.auto_team_manager.open_team_menu", KeyConflictContext.IN_GAME,
			InputConstants.Type.KEYSYM, 39, CATEGORY);

}
