package com.ralsarix.orders;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The order its owner last gave a Pokèmon: Follow until set. Held weakly like {@link Home}'s points,
 * so it never keeps an entity alive.
 */
public final class Orders {
    public enum Order { FOLLOW, WANDER, GUARD }

    private static final Map<PokemonEntity, Order> ORDERS = new WeakHashMap<>();

    private Orders() {
    }

    public static Order get(PokemonEntity p) {
        return ORDERS.getOrDefault(p, Order.FOLLOW);
    }

    public static void set(PokemonEntity p, Order order) {
        ORDERS.put(p, order);
    }
}
