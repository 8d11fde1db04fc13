package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** Stand-in for Forge's EntityJoinLevelEvent, posted when an entity is added to a level. */
public record EntityJoinLevelEvent(Entity getEntity, Level getLevel) {
}
