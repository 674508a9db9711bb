// Stand-in for Minecraft's KeyMapping: a named key; each client counts its own presses of it.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Map;

import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    final int key;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int key, String category) {
        this.key = key;
    }

    public boolean m_90859_() {
        Map<KeyMapping, Integer> clicks = Minecraft.m_91087_().clicks;
        if (clicks.getOrDefault(this, 0) == 0)
            return false;
        clicks.merge(this, -1, Integer::sum);
        return true;
    }
}
