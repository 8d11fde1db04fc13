/*
 * Forge mod entry point: the constructor registers the common config spec and the network channel,
 * then listens for entities joining a level. onJoin gives each PokemonEntity a FollowGoal under 2
 * and a WanderGoal under 3 through m_25352_.
 */
package com.ralsarix;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.ralsarix.network.FxNetwork;
import com.ralsarix.orders.FollowGoal;
import com.ralsarix.orders.WanderGoal;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod("ralsarix")
public final class Ralsarix {
    public Ralsarix() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, FxConfig.SPEC);
        FxNetwork.register();
        // NORMAL priority, and false so that cancelled join events are not delivered.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, EntityJoinLevelEvent.class, Ralsarix::onJoin);
    }

    /** A Pokémon joining a server level follows its owner first and strolls when close. */
    private static void onJoin(EntityJoinLevelEvent event) {
        // Returns early when the level's f_46443_ flag is set or the entity is not a
        // PokemonEntity.
        if (event.getLevel().f_46443_ || !(event.getEntity() instanceof PokemonEntity pokemon)) return;
        pokemon.f_21345_.m_25352_(2, new FollowGoal(pokemon));
        pokemon.f_21345_.m_25352_(3, new WanderGoal(pokemon));
    }
}
