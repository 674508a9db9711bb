/*
 * Holds the mod's world-level game state: team spawn points by team id, each player's team by
 * UUID, the kit list and whether a game is running. get returns the instance stored under
 * DATA_NAME in the server's data storage, built by load from saved tags or by the constructor when
 * none exists. Every mutator calls m_77762_ after changing state. m_7176_ writes the same four
 * parts back under the keys load reads, so the two must keep matching key names and tag types.
 */
package com.jalrovel.auto_team_manager.game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ATMSavedData extends SavedData {

    private static final String DATA_NAME = "auto_team_manager_data";

    /**
     * Keyed by team id; setTeamSpawn replaces any spawn already held for that team.
     */
    private final Map<String, TeamSpawn> teamSpawns = new HashMap<>();
    /**
     * One team per player; setting a new team overwrites the old entry.
     */
    private final Map<UUID, String> playerTeams = new HashMap<>();
    /**
     * A list, so kit order survives save and load, and addKit accepts duplicates.
     */
    private final List<Kit> kits = new ArrayList<>();
    private boolean gameActive = false;

    public static ATMSavedData get(MinecraftServer server) {
        DimensionDataStorage storage = server.m_129783_().m_8895_();
        return storage.m_164861_(ATMSavedData::load, ATMSavedData::new, DATA_NAME);
    }

    /**
     * Returns the live map, not a copy; edits made through it skip m_77762_, so a caller doing
     * that must call markDirty itself.
     */
    public Map<String, TeamSpawn> getTeamSpawns() {
        return teamSpawns;
    }

    public void setTeamSpawn(String team, TeamSpawn spawn) {
        teamSpawns.put(team, spawn);
        m_77762_();
    }

    public void clearTeamSpawns() {
        teamSpawns.clear();
        m_77762_();
    }

    public boolean isGameActive() {
        return gameActive;
    }

    public void setGameActive(boolean active) {
        this.gameActive = active;
        m_77762_();
    }

    public String getPlayerTeam(UUID player) {
        return playerTeams.get(player);
    }

    public void setPlayerTeam(UUID player, String team) {
        playerTeams.put(player, team);
        m_77762_();
    }

    public void clearPlayerTeams() {
        playerTeams.clear();
        m_77762_();
    }

    /**
     * Also the live list; changing it or a Kit's fields directly needs a following markDirty call.
     */
    public List<Kit> getKits() {
        return kits;
    }

    public void addKit(Kit kit) {
        kits.add(kit);
        m_77762_();
    }

    /**
     * Removes only the first entry equal to kit. A kit not in the list leaves it unchanged, though
     * m_77762_ still runs.
     */
    public void removeKit(Kit kit) {
        kits.remove(kit);
        m_77762_();
    }

    public void markDirty() {
        m_77762_();
    }

    /**
     * Rebuilds state from a tag in the layout m_7176_ writes: a missing list reads as empty and a
     * missing gameActive as false, so a tag without these keys gives a fresh empty state.
     */
    public static ATMSavedData load(CompoundTag tag) {
        ATMSavedData data = new ATMSavedData();

        // 10 is the compound tag type id
        ListTag spawnList = tag.m_128437_("teamSpawns", 10);
        for (int i = 0; i < spawnList.size(); i++) {
            CompoundTag entry = spawnList.m_128728_(i);
            String id = entry.m_128461_("id");
            // The dimension was saved as its location string and is rebuilt into a level key here.
            ResourceKey<Level> dimension = ResourceKey.m_135785_(Registries.f_256858_,
                    new ResourceLocation(entry.m_128461_("dimension")));
            BlockPos pos = new BlockPos(entry.m_128451_("x"), entry.m_128451_("y"), entry.m_128451_("z"));
            float yaw = entry.m_128457_("yaw");
            float pitch = entry.m_128457_("pitch");
            data.teamSpawns.put(id, new TeamSpawn(dimension, pos, yaw, pitch));
        }

        ListTag playerList = tag.m_128437_("playerTeams", 10);
        for (int i = 0; i < playerList.size(); i++) {
            CompoundTag entry = playerList.m_128728_(i);
            data.playerTeams.put(entry.m_128342_("uuid"), entry.m_128461_("team"));
        }

        ListTag kitList = tag.m_128437_("kits", 10);
        for (int i = 0; i < kitList.size(); i++) {
            CompoundTag entry = kitList.m_128728_(i);
            String team = entry.m_128461_("team");
            String name = entry.m_128461_("name");
            // m_7176_ always writes displayName and miniIcon, so these fallbacks to the kit name
            // and an empty mini icon only apply to tags that lack those keys.
            String displayName = entry.m_128441_("displayName") ? entry.m_128461_("displayName") : name;
            boolean enabled = entry.m_128471_("enabled");
            int limit = entry.m_128451_("limit");
            String icon = entry.m_128461_("icon");
            ListTag items = entry.m_128437_("items", 10);
            String miniIcon = entry.m_128441_("miniIcon") ? entry.m_128461_("miniIcon") : "";
            Kit kit = new Kit(team, name, displayName, enabled, limit, icon, items);
            // The mini icon is not a constructor argument, so it is set right after the kit is
            // built.
            kit.setMiniIcon(miniIcon);
            data.kits.add(kit);
        }

        data.gameActive = tag.m_128471_("gameActive");

        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag spawnList = new ListTag();
        for (Map.Entry<String, TeamSpawn> entry : teamSpawns.entrySet()) {
            CompoundTag entryTag = new CompoundTag();
            TeamSpawn spawn = entry.getValue();
            entryTag.m_128359_("id", entry.getKey());
            // Stored as the dimension's location string, e.g. minecraft:overworld, which load
            // turns back into a key.
            entryTag.m_128359_("dimension", spawn.dimension().m_135782_().toString());
            entryTag.m_128405_("x", spawn.pos().m_123341_());
            entryTag.m_128405_("y", spawn.pos().m_123342_());
            entryTag.m_128405_("z", spawn.pos().m_123343_());
            entryTag.m_128350_("yaw", spawn.yaw());
            entryTag.m_128350_("pitch", spawn.pitch());
            spawnList.add(entryTag);
        }
        tag.m_128365_("teamSpawns", spawnList);

        ListTag playerList = new ListTag();
        for (Map.Entry<UUID, String> entry : playerTeams.entrySet()) {
            CompoundTag entryTag = new CompoundTag();
            entryTag.m_128362_("uuid", entry.getKey());
            entryTag.m_128359_("team", entry.getValue());
            playerList.add(entryTag);
        }
        tag.m_128365_("playerTeams", playerList);

        ListTag kitList = new ListTag();
        for (Kit kit : kits) {
            CompoundTag entryTag = new CompoundTag();
            entryTag.m_128359_("team", kit.team);
            entryTag.m_128359_("name", kit.name);
            entryTag.m_128359_("displayName", kit.displayName);
            entryTag.m_128379_("enabled", kit.enabled);
            entryTag.m_128405_("limit", kit.limit);
            entryTag.m_128359_("icon", kit.icon);
            entryTag.m_128359_("miniIcon", kit.getMiniIcon());
            entryTag.m_128365_("items", kit.items);
            kitList.add(entryTag);
        }
        tag.m_128365_("kits", kitList);

        tag.m_128379_("gameActive", gameActive);
        return tag;
    }
}
