package com.cobblemon.mod.common.pokemon.ai;

/** Stand-in for Cobblemon's MoveBehaviour: whether the Pokémon walks and whether it flies. */
public class MoveBehaviour {
    private final Walk walk = new Walk();
    private final Fly fly = new Fly();

    public Walk getWalk() {
        return walk;
    }

    public Fly getFly() {
        return fly;
    }

    public static class Walk {
        public boolean canWalk = true;

        public boolean getCanWalk() {
            return canWalk;
        }
    }

    public static class Fly {
        public boolean canFly;

        public boolean getCanFly() {
            return canFly;
        }
    }
}
