// Stand-in for Minecraft's NBT Tag: a value of the game's saved data.
package net.minecraft.nbt;

import java.io.Serializable;

public interface Tag extends Serializable {
}
