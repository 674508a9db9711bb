// Stand-in for Forge's PlayerSetSpawnEvent: posted before a player's respawn point changes; cancelling keeps the old one.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerSetSpawnEvent extends PlayerEvent {
    public PlayerSetSpawnEvent(Player player) {
        super(player);
    }
}
