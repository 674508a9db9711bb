/*
 * Tests KitManager's per-kit usage limits directly on a server with two blue kits: tank, which
 * holds one bow and has a limit of 1, and scout, which is empty and has a limit of 0. Usage is
 * kept in static state, so setUp clears it and registers network handling before it builds the
 * server, the kits and two players. assign wraps tryAssignKit and returns the failure message key,
 * or null on success.
 */
package com.jalrovel.auto_team_manager;

import static org.junit.jupiter.api.Assertions.*;

import com.jalrovel.auto_team_manager.config.ATMConfig;
import com.jalrovel.auto_team_manager.game.KitManager;
import com.jalrovel.auto_team_manager.network.NetworkHandler;
import java.nio.file.Path;
import java.util.UUID;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KitManagerTest {
    /**
     * The message key returned when a kit's limit is reached.
     */
    static final String LIMIT = "auto_team_manager.message.kit.limit_reached";
    @TempDir
    Path dir;
    MinecraftServer server;
    ServerPlayer alice;
    ServerPlayer bob;

    @BeforeEach
    void setUp() {
        ATMConfig.SPEC.loadDefaults();
        // Usage is static and would otherwise carry over from the previous test.
        KitManager.clearAllUsage();
        NetworkHandler.register();
        server = new MinecraftServer(dir);
        Inventory inv = new Inventory();
        inv.add(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:bow"))));
        KitManager.createKit(server, "blue", "tank", "Tank", 1, inv.m_36026_(new ListTag()));
        KitManager.createKit(server, "blue", "scout", "Scout", 0, new ListTag());
        alice = new ServerPlayer(server.m_129783_(), UUID.randomUUID(), "Alice", 0);
        bob = new ServerPlayer(server.m_129783_(), UUID.randomUUID(), "Bob", 0);
    }

    private String assign(ServerPlayer player, String kit) {
        KitManager.KitResult result = KitManager.tryAssignKit(player, "blue", kit);
        // Success and a null message key must always go together, so a null return means the kit
        // was given.
        assertEquals(result.success(), result.messageKey() == null);
        return result.messageKey();
    }

    @Test
    void limitCountsEachPlayerOnce() {
        // Alice takes tank, using its one slot, and gets its bow.
        assertNull(assign(alice, "tank"));
        assertEquals("minecraft:bow", alice.m_150109_().items.get(0).getItem().toString());
        // Bob is refused, while Alice may take tank again because the slot is already hers.
        assertEquals(LIMIT, assign(bob, "tank"));
        assertNull(assign(alice, "tank"));
        // Alice moving to scout frees tank, so Bob can take it, and Alice is then refused.
        assertNull(assign(alice, "scout"));
        assertNull(assign(bob, "tank"));
        assertEquals(LIMIT, assign(alice, "tank"));
        // Releasing Bob frees the slot for Alice again.
        KitManager.releasePlayerKit(bob.m_20148_());
        assertNull(assign(alice, "tank"));
    }

    @Test
    void renameKeepsUsage() {
        assertNull(assign(alice, "tank"));
        // Usage follows the kit rather than its name, so after the rename Alice holds heavy and
        // the limit still blocks Bob.
        KitManager.renameKit(server, KitManager.findKit(server, "blue", "tank"), "heavy");
        assertEquals("heavy", KitManager.getAssignedKitName(alice.m_20148_()));
        assertEquals(LIMIT, assign(bob, "heavy"));
        KitManager.releasePlayerKit(alice.m_20148_());
        assertNull(KitManager.getAssignedKitName(alice.m_20148_()));
        assertNull(assign(bob, "heavy"));
    }

    @Test
    void removeReleasesHolders() {
        assertNull(assign(alice, "tank"));
        // Removing a kit also clears the assignment of the player holding it.
        KitManager.removeKit(server, KitManager.findKit(server, "blue", "tank"));
        assertNull(KitManager.getAssignedKitName(alice.m_20148_()));
    }
}
