package com.cobblemon.mod.common.pokemon.ai;

/** Stand-in for Cobblemon's FormPokemonBehaviour: how a Pokémon's form behaves. */
public class FormPokemonBehaviour {
    private final MoveBehaviour moving = new MoveBehaviour();

    public MoveBehaviour getMoving() {
        return moving;
    }
}
