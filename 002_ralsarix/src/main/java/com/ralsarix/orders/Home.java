package com.ralsarix.orders;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Where a Pokèmon idles: its position when first asked, or where it last stopped following. Remembered so
 * {@link WanderGoal} keeps it around one spot instead of tailing the owner around.
 * Held weakly, so it never keeps an entity alive.
 */
final class Home {
    private static final Map<PokemonEntity, Vec3> POINTS = new WeakHashMap<>();

    private Home() {
    }

    static Vec3 of(PokemonEntity p) {
        // An entity never set gets the spot where it stood when first asked, and keeps it until
        // set again.
        return POINTS.computeIfAbsent(p, Entity::m_20182_);
    }

    static void set(PokemonEntity p, Vec3 at) {
        POINTS.put(p, at);
    }
}
