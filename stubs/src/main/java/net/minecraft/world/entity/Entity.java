// Stand-in for Minecraft's Entity: something with an id, a name and a place in a level.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final UUID uuid;
    private final String name;
    protected ServerLevel level;
    protected Vec3 position = new Vec3(0, 0, 0);

    /**
     * Takes the UUID as an argument, whereas Minecraft gives each new entity a random UUID.
     */
    public Entity(ServerLevel level, UUID uuid, String name) {
        this.level = level;
        this.uuid = uuid;
        this.name = name;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public MinecraftServer m_20194_() {
        return level.getServer();
    }

    public String m_6302_() {
        return name;
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public Level m_9236_() {
        return level;
    }
}
