/*
 * Mod entry class: its constructor registers the network handler first and then the common config
 * spec, under the mod id held in MOD_ID.
 */
package com.jalrovel.auto_team_manager;

import com.jalrovel.auto_team_manager.config.ATMConfig;
import com.jalrovel.auto_team_manager.network.NetworkHandler;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(AutoTeamManager.MOD_ID)
public class AutoTeamManager {
    public static final String MOD_ID = "auto_team_manager";

    public AutoTeamManager() {
        NetworkHandler.register();
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ATMConfig.SPEC);
    }
}
