package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in for Minecraft's Entity: each entity gets the next id. */
public class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final int id = NEXT_ID.incrementAndGet();

    /** The entity's id. */
    public int m_19879_() {
        return id;
    }
}
