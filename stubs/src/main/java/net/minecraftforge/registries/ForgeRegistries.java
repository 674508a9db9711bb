// Stand-in for Forge's ForgeRegistries: the item registry, with a couple of dozen vanilla items.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>();

    static {
        // Holds only these items; the real registry holds every vanilla and modded item.
        for (String name : new String[]{"wooden_sword", "stone_sword", "iron_sword", "diamond_sword", "iron_axe",
                "bow", "crossbow", "arrow", "shield", "bread", "cooked_beef", "golden_apple", "iron_helmet",
                "iron_chestplate", "iron_leggings", "iron_boots", "diamond_pickaxe", "ender_pearl", "tnt",
                "torch", "cobblestone", "oak_planks", "water_bucket", "red_bed", "respawn_anchor"}) {
            ResourceLocation id = new ResourceLocation("minecraft", name);
            ITEMS.register(id, new Item(id));
        }
    }
}
