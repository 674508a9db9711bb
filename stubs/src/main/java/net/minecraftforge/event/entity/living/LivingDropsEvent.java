// Stand-in for Forge's LivingDropsEvent: posted when a dying entity's items would drop; cancelling drops nothing.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class LivingDropsEvent extends Event {
    private final Entity entity;

    public LivingDropsEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
