// Stand-in for Minecraft's Inventory: a player's 36 slots, saved as a list of {Slot, id, Count}.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds only the 36 main slots; the real inventory also has armor and offhand slots.
 */
public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));

    /**
     * Puts the whole stack in the first empty slot, without merging it into matching stacks or
     * splitting it by maximum stack size as the real inventory does.
     */
    public boolean add(ItemStack stack) {
        int slot = items.indexOf(ItemStack.f_41583_);
        if (slot < 0)
            return false;
        items.set(slot, stack);
        return true;
    }

    public ListTag m_36026_(ListTag list) {
        for (int slot = 0; slot < items.size(); slot++) {
            ItemStack stack = items.get(slot);
            if (stack.m_41619_())
                continue;
            CompoundTag tag = new CompoundTag();
            tag.m_128405_("Slot", slot);
            tag.m_128359_("id", stack.getItem().toString());
            tag.m_128405_("Count", stack.getCount());
            list.add(tag);
        }
        return list;
    }

    public void m_36035_(ListTag list) {
        m_6211_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            int slot = tag.m_128451_("Slot");
            Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(tag.m_128461_("id")));
            if (item != null && slot >= 0 && slot < items.size())
                items.set(slot, new ItemStack(item, tag.m_128451_("Count")));
        }
    }

    public void m_6211_() {
        Collections.fill(items, ItemStack.f_41583_);
    }
}
