/*
 * Keeps a static server-side registry of which players currently have the team menu open, in a set
 * of UUIDs, and which have the kit menu open, in a map from UUID to the team id offered. Packet
 * handlers mark and clear entries here, and MenuStatusUpdater reads them every tick. The getters
 * return the live collections themselves, so a caller that removes entries while iterating must
 * iterate over a copy.
 */
package com.jalrovel.auto_team_manager.game;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * サーバーサイドにおいて、どのプレイヤーが現在どのメニュー（チーム選択・キット選択）を
 * 開いているかを一元的に管理するクラス。
 */
public class MenuTracker {

    private static final Set<UUID> viewingTeamMenu = new HashSet<>();
    /**
     * The value is the team id the kit menu was opened for; ChooseKitPacket rejects any choice for
     * a different team.
     */
    private static final Map<UUID, String> viewingKitMenu = new HashMap<>();

    public static void markViewingTeamMenu(UUID uuid) {
        viewingTeamMenu.add(uuid);
    }

    public static void clearViewingTeamMenu(UUID uuid) {
        viewingTeamMenu.remove(uuid);
    }

    /**
     * Marking a player again replaces the team recorded earlier for that player.
     */
    public static void markViewingKitMenu(UUID uuid, String teamId) {
        viewingKitMenu.put(uuid, teamId);
    }

    public static void clearViewingKitMenu(UUID uuid) {
        viewingKitMenu.remove(uuid);
    }

    public static Set<UUID> getTeamMenuViewers() {
        return viewingTeamMenu;
    }

    public static Map<UUID, String> getKitMenuViewers() {
        return viewingKitMenu;
    }

    /**
     * This removes the player from both menus at once; removing an absent UUID has no effect.
     */
    public static void clearAll(UUID uuid) {
        viewingTeamMenu.remove(uuid);
        viewingKitMenu.remove(uuid);
    }

    public static void clearAllViewers() {
        viewingTeamMenu.clear();
        viewingKitMenu.clear();
    }
}
