package com.ralsarix.combat;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** The body of an entity in its world. */
public final class Body {
    private Body() {
    }

    /** The level the entity is in. */
    public static Level level(Entity entity) {
        return entity.m_9236_();
    }
}
