package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.MoveSet;

import java.util.Arrays;

/** Stand-in for Cobblemon's Pokemon: its Speed stat and its moves. */
public class Pokemon {
    /**
     * A fixed number here; Cobblemon computes Speed from the species' stats, the level and other
     * values.
     */
    private final int speed;
    private final MoveSet moveSet;

    public Pokemon(int speed, String... moves) {
        this.speed = speed;
        this.moveSet = new MoveSet(Arrays.stream(moves).map(Move::new).toList());
    }

    public int getSpeed() {
        return speed;
    }

    public MoveSet getMoveSet() {
        return moveSet;
    }
}
