/*
 * Declares one client-only key mapping for opening the team menu and registers it when the mod
 * event bus delivers the key-mapping registration event.
 */
package com.jalrovel.auto_team_manager.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "auto_team_manager", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ATMKeyMappings {

	public static final String CATEGORY = "key.categories.auto_team_manager";

	/**
	 * Limited to the in-game conflict context, bound by default to keyboard key code 39, and
	 * grouped under CATEGORY; only this one mapping is registered below.
	 */
	public static final KeyMapping OPEN_TEAM_MENU = new KeyMapping(
			"key.auto_team_manager.open_team_menu", KeyConflictContext.IN_GAME,
			InputConstants.Type.KEYSYM, 39, CATEGORY);

	@SubscribeEvent
	public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
		event.register(OPEN_TEAM_MENU);
	}

}
