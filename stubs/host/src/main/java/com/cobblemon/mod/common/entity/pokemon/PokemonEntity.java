package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.ai.FormPokemonBehaviour;

import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

/** Stand-in for Cobblemon's PokemonEntity: a Pokémon in the world. */
public class PokemonEntity extends TamableAnimal {
    private final Pokemon pokemon;
    private final FormPokemonBehaviour behaviour = new FormPokemonBehaviour();
    /** Busy, as in a battle or an evolution. */
    public boolean busy;
    /** The pasture it is tethered to, or null. */
    public Object tethering;

    public PokemonEntity(Level level, Pokemon pokemon) {
        super(level);
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public FormPokemonBehaviour getBehaviour() {
        return behaviour;
    }

    public boolean isBusy() {
        return busy;
    }

    public Object getTethering() {
        return tethering;
    }

    public PathNavigation getNavigation() {
        return navigation;
    }
}
