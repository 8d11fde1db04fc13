package com.cobblemon.mod.common.api.moves;

import java.util.List;

/** Stand-in for Cobblemon's MoveSet. */
public class MoveSet {
    private final List<Move> moves;

    public MoveSet(List<Move> moves) {
        // Takes any number of moves, fixed at construction; Cobblemon's MoveSet has four
        // changeable slots.
        this.moves = List.copyOf(moves);
    }

    public List<Move> getMoves() {
        return moves;
    }
}
