// Stand-in for Minecraft's client: one per connected player, with its screen, font, key presses and incoming packets.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    public static final Set<KeyMapping> KEY_MAPPINGS = new LinkedHashSet<>();
    private static Minecraft instance;

    public final Font f_91062_ = new Font();
    public Screen f_91080_;
    public final ServerPlayer player;
    public final Queue<Runnable> packets = new ArrayDeque<>();
    final Map<KeyMapping, Integer> clicks = new HashMap<>();
    /**
     * A fixed GUI size; the real client derives it from the window and the GUI scale.
     */
    private final int width = 427;
    private final int height = 240;

    public Minecraft(ServerPlayer player) {
        this.player = player;
    }

    /**
     * Returns whichever client last called makeCurrent, not one global game instance as in
     * Minecraft.
     */
    public static Minecraft m_91087_() {
        return instance;
    }

    public void makeCurrent() {
        instance = this;
    }

    public void m_91152_(Screen screen) {
        Screen old = f_91080_;
        if (old != null && old != screen)
            old.m_7861_();
        f_91080_ = screen;
        if (screen != null)
            screen.m_6575_(this, width, height);
        if (old != screen)
            System.out.println("[" + player.m_6302_() + "] " + (screen == null ? "screen closed" : "screen: " + screen.getTitle().getString()));
    }

    public void keyPress(int key) {
        makeCurrent();
        if (f_91080_ != null) {
            f_91080_.m_7933_(key, 0, 0);
            return;
        }
        for (KeyMapping mapping : KEY_MAPPINGS) {
            if (mapping.key == key)
                clicks.merge(mapping, 1, Integer::sum);
        }
    }

    public void tick() {
        makeCurrent();
        for (int n = packets.size(); n > 0; n--)
            packets.poll().run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
