/*
 * Adds nothing here; Minecraft's LivingEntity adds health, effects and equipment.
 */
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's LivingEntity. */
public class LivingEntity extends Entity {
    public LivingEntity(Level level) {
        super(level);
    }
}
