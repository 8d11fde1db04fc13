package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's TamableAnimal: a mob with an owner that can be ordered to sit. */
public class TamableAnimal extends Mob {
    public LivingEntity owner;
    public boolean orderedToSit;

    public TamableAnimal(Level level) {
        super(level);
    }

    public LivingEntity m_269323_() {
        return owner;
    }

    public boolean m_21827_() {
        return orderedToSit;
    }
}
