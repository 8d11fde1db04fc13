package com.cobblemon.mod.common.api.moves;

/** Stand-in for Cobblemon's Move: a known move by its name. */
public class Move {
    private final String name;

    public Move(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
