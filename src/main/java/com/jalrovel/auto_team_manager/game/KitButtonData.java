/*
 * Menu entry for one kit: name, display text, limit, uses so far, availability and icon.
 */
package com.jalrovel.auto_team_manager.game;

import net.minecraft.network.chat.Component;

public record KitButtonData(String name, Component displayName, int limit, int currentUsage, boolean available, String icon) {}
