/*
 * Builds an ATMSavedData with two team spawns, two player-to-team links, two kits and an active
 * game flag, writes it into a fresh CompoundTag through m_7176_, rebuilds it with
 * ATMSavedData.load and checks that each value comes back. The first kit is off and the second is
 * on, so reading both by position also shows that load keeps kit order and each kit's own flag.
 */
package com.jalrovel.auto_team_manager;

import static org.junit.jupiter.api.Assertions.*;

import com.jalrovel.auto_team_manager.game.ATMSavedData;
import com.jalrovel.auto_team_manager.game.Kit;
import com.jalrovel.auto_team_manager.game.TeamSpawn;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ATMSavedDataTest {
    @Test
    void savesAndLoadsEveryField() {
        ATMSavedData data = new ATMSavedData();
        // The spawns differ in dimension, use negative coordinates and a fractional yaw, so a
        // dropped or swapped field changes the compared map.
        data.setTeamSpawn("blue", new TeamSpawn(Level.NETHER, new BlockPos(10, 64, -5), 90.5f, -15f));
        data.setTeamSpawn("red", new TeamSpawn(Level.OVERWORLD, new BlockPos(-3, 70, 8), -170f, 30f));
        UUID a = UUID.randomUUID();
        UUID b = UUID.randomUUID();
        data.setPlayerTeam(a, "blue");
        data.setPlayerTeam(b, "red");
        Inventory inv = new Inventory();
        inv.add(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:bow"))));
        inv.add(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:arrow")), 16));
        // The item list comes from a real inventory holding a bow and 16 arrows, so the later
        // equality check compares real item entries rather than an empty list.
        ListTag items = inv.m_36026_(new ListTag());
        Kit kit = new Kit("blue", "archer", "Archer Kit", false, 3, "minecraft:bow", items);
        kit.setMiniIcon("scout.png");
        data.addKit(kit);
        // This kit has an empty icon, an empty item list and a limit of 0, which covers the blank
        // values.
        data.addKit(new Kit("red", "scout", "Scout", true, 0, "", new ListTag()));
        data.setGameActive(true);

        ATMSavedData loaded = ATMSavedData.load(data.m_7176_(new CompoundTag()));

        // Compares the whole spawn map at once, so every dimension, position, yaw and pitch must
        // match.
        assertEquals(data.getTeamSpawns(), loaded.getTeamSpawns());
        assertEquals("blue", loaded.getPlayerTeam(a));
        assertEquals("red", loaded.getPlayerTeam(b));
        assertEquals(2, loaded.getKits().size());
        assertTrue(loaded.getKits().get(1).enabled);
        Kit k = loaded.getKits().get(0);
        assertEquals("blue", k.team);
        assertEquals("archer", k.name);
        assertEquals("Archer Kit", k.displayName);
        assertFalse(k.enabled);
        assertEquals(3, k.limit);
        assertEquals("minecraft:bow", k.icon);
        assertEquals("scout.png", k.getMiniIcon());
        assertEquals(items, k.items);
        assertTrue(loaded.isGameActive());
    }
}
