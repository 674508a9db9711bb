/*
 * An immutable value holding one team's menu entry: its id, display name, color, player count and
 * availability.
 */
package com.jalrovel.auto_team_manager.game;

import net.minecraft.network.chat.Component;

public record TeamData(String id, Component displayName, int color, int playerCount, boolean available) {}
