package com.ralsarix.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The client's latest message of each kind from the server per Pokémon: the effect cues the
 * renderer draws and the move list the selector shows.
 */
public final class ClientFx {
    private static final Map<Integer, Map<Class<?>, Record>> LATEST = new ConcurrentHashMap<>();

    private ClientFx() {
    }

    public static void put(int pokemonId, Record cue) {
        LATEST.computeIfAbsent(pokemonId, k -> new ConcurrentHashMap<>()).put(cue.getClass(), cue);
    }

    /** The latest of this kind for the Pokémon, or null. */
    public static <T extends Record> T get(int pokemonId, Class<T> kind) {
        return kind.cast(LATEST.getOrDefault(pokemonId, Map.of()).get(kind));
    }
}
