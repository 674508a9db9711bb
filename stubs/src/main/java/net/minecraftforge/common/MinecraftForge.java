// Stand-in for Forge's MinecraftForge: the Forge event bus, where the game posts its events.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.EventBus;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();
}
