// Stand-in for Minecraft's ServerPlayer: a connected player on the server, with its game mode, respawn point and client.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSetSpawnEvent;

public class ServerPlayer extends Player {
    public final int permissionLevel;
    public Minecraft client;
    private GameType gameMode = GameType.SURVIVAL;
    private ResourceKey<Level> respawnDimension;
    private BlockPos respawnPosition;
    private float respawnAngle;

    public ServerPlayer(ServerLevel level, UUID uuid, String name, int permissionLevel) {
        super(level, uuid, name);
        this.permissionLevel = permissionLevel;
    }

    public GameType getGameMode() {
        return gameMode;
    }

    public BlockPos getRespawnPosition() {
        return respawnPosition;
    }

    public ResourceKey<Level> getRespawnDimension() {
        return respawnDimension;
    }

    public boolean m_143403_(GameType gameMode) {
        boolean changed = this.gameMode != gameMode;
        this.gameMode = gameMode;
        return changed;
    }

    /**
     * Yaw and pitch are ignored, so the player's rotation never changes; the real teleport sets
     * it.
     */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        this.level = level;
        this.position = new Vec3(x, y, z);
    }

    public void m_9158_(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerSetSpawnEvent(this)))
            return;
        this.respawnDimension = pos == null ? null : dimension;
        this.respawnPosition = pos;
        this.respawnAngle = angle;
        if (sendMessage && pos != null)
            m_213846_(Component.m_237113_("Respawn point set"));
    }

    /**
     * Only prints to standard output, and only while a client is attached; the real player sends
     * the message to its client.
     */
    public void m_213846_(Component message) {
        if (client != null)
            System.out.println("[" + m_6302_() + "] " + message.getString());
    }

    /**
     * Drops the inventory and respawns the player at once; in the real game, respawning waits for
     * the client and goes through the player list, which builds a new player object.
     */
    public void m_6074_() {
        List<ItemStack> drops = new ArrayList<>();
        m_150109_().items.stream().filter(stack -> !stack.m_41619_()).forEach(drops::add);
        m_150109_().m_6211_();
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this)))
            level.droppedItems.addAll(drops);

        ServerLevel respawnLevel = respawnDimension == null ? null : m_20194_().m_129880_(respawnDimension);
        if (respawnLevel == null) {
            ServerLevel overworld = m_20194_().m_129783_();
            BlockPos spawn = overworld.m_220360_();
            m_8999_(overworld, spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, overworld.m_220361_(), 0);
        } else {
            m_8999_(respawnLevel, respawnPosition.m_123341_() + 0.5, respawnPosition.m_123342_(),
                    respawnPosition.m_123343_() + 0.5, respawnAngle, 0);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(this));
    }
}
