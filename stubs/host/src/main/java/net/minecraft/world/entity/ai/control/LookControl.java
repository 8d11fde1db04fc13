package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Stand-in for Minecraft's LookControl: turns its mob to face what it looks at. */
public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /** Looks at an entity. */
    public void m_24960_(Entity entity, float maxYRotChange, float maxXRotChange) {
        float yRot = (float) Math.toDegrees(Math.atan2(entity.m_20189_() - mob.m_20189_(),
            entity.m_20185_() - mob.m_20185_())) - 90f;
        mob.m_7678_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), yRot, mob.m_146909_());
    }
}
