package com.ralsarix.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The client's record of each Pokémon's cooldowns, in ticks, as the server last sent them. */
public final class ClientCooldowns {
    private static final Map<Integer, Map<String, Integer>> MOVES = new ConcurrentHashMap<>();
    private static final Map<Integer, Integer> GLOBAL = new ConcurrentHashMap<>();

    private ClientCooldowns() {
    }

    public static void put(int pokemonId, String moveId, int moveTicks, int globalTicks) {
        MOVES.computeIfAbsent(pokemonId, k -> new ConcurrentHashMap<>()).put(moveId, moveTicks);
        GLOBAL.put(pokemonId, globalTicks);
    }

    /** The move's cooldown, 0 if none was sent. */
    public static int moveTicks(int pokemonId, String moveId) {
        return MOVES.getOrDefault(pokemonId, Map.of()).getOrDefault(moveId, 0);
    }

    /** The Pokémon's global cooldown, 0 if none was sent. */
    public static int globalTicks(int pokemonId) {
        return GLOBAL.getOrDefault(pokemonId, 0);
    }
}
