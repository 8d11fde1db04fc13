/*
 * Runs the mod in a small world: a solid floor, an owning player, a stranger, and a PokemonEntity
 * that knows ember and tackle, with its goals driven by ticking the level. Packets go through
 * FxNetwork.CHANNEL, whose client field picks the sending player, and what arrives shows up in
 * each player's received list and in ClientFx or ClientCooldowns. The expected numbers come from
 * the config defaults: leash 6, rejoin 10, runDistance 8, wanderLeash 12, wanderRadius 6,
 * teleportDistance 24, and cooldowns of 60 and 20.
 */
package com.ralsarix.orders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.ralsarix.FxConfig;
import com.ralsarix.Ralsarix;
import com.ralsarix.client.ClientCooldowns;
import com.ralsarix.client.ClientFx;
import com.ralsarix.config.ConfigDefaults;
import com.ralsarix.network.AggroPacket;
import com.ralsarix.network.AnimLayerPacket;
import com.ralsarix.network.BeamFxPacket;
import com.ralsarix.network.CooldownPacket;
import com.ralsarix.network.FxNetwork;
import com.ralsarix.network.ProjectileMovePacket;
import com.ralsarix.network.SelectorPackets;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RalsarixTest {
    private static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));
    private Level level;
    private ServerPlayer player, stranger;
    private PokemonEntity pokemon;
    private int id;

    @BeforeAll
    static void load() {
        // Constructed once, so the config spec, the network and the join listener are registered
        // before any entity joins.
        new Ralsarix();
    }

    @BeforeEach
    void world() {
        level = new Level(OVERWORLD);
        // A solid floor at y 0 from x -50 to 50 and z -10 to 10; entities stand at y 1, and
        // teleport landings are checked against it.
        for (int x = -50; x <= 50; x++) {
            for (int z = -10; z <= 10; z++) level.m_46597_(new BlockPos(x, 0, z), new BlockState(true));
        }
        // The player stands at x 0.5, the stranger at -2.5 and the Pokémon at 2.5, 2 blocks from
        // its owner and inside the leash. Orders and Home are keyed by entity, so the fresh
        // PokemonEntity in each test starts with no entries.
        player = join(new ServerPlayer(level), 0);
        stranger = join(new ServerPlayer(level), -3);
        pokemon = new PokemonEntity(level, new Pokemon(100, "ember", "tackle"));
        pokemon.owner = player;
        id = join(pokemon, 2).m_19879_();
        // Packets sent with sendToServer arrive from whichever player this field holds.
        FxNetwork.CHANNEL.client = player;
    }

    private static <T extends Entity> T join(T entity, double x) {
        // Adds 0.5 so x lands on a block centre, then adds the entity to its level.
        entity.m_7678_(x + 0.5, 1, 0.5, 0, 0);
        entity.m_9236_().m_7967_(entity);
        return entity;
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) level.tick();
    }

    private void moveTo(double x) {
        pokemon.m_7678_(x, 1, 0.5, 0, 0);
    }

    @Test
    void registersItsConfigWithConfigDefaultsLists() {
        assertTrue(ModLoadingContext.get().configs.contains(new ModConfig(ModConfig.Type.COMMON, FxConfig.SPEC)));
        FxConfig.Common c = FxConfig.COMMON;
        assertEquals(ConfigDefaults.defaultStatMoves(), c.statMoves.get());
        assertEquals(ConfigDefaults.defaultMoveSounds(), c.moveSounds.get());
        assertEquals(ConfigDefaults.defaultCobblemonMoveSequences(), c.cobblemonMoveSequences.get());
        assertEquals(ConfigDefaults.defaultTypeColors(), c.typeColors.get());
        assertEquals(ConfigDefaults.defaultTypeBlocks(), c.typeBlocks.get());
        assertEquals(ConfigDefaults.defaultMoveOverrides(), c.moveOverrides.get());
    }

    @Test
    void followsAFarOwnerSprintingWithHysteresisAndStopsInsideThePickedStop() {
        // A close chance of 1 makes every stop followCloseStop, 2 blocks; the finally block
        // restores the default because the config is static and shared by all tests.
        FxConfig.COMMON.behavior.followCloseChance.set(1.0);
        try {
            moveTo(10.5);
            // At x 10.5 the Pokémon is 10 from its owner, beyond runDistance 8, so m_5912_ reports
            // it sprinting.
            ticks(1);
            assertTrue(pokemon.m_5912_());
            while (pokemon.m_20270_(player) > 7.5) ticks(1);
            // At 7.5 it is under runDistance 8 yet still sprinting.
            assertTrue(pokemon.m_5912_(), "keeps sprinting under runDistance");
            while (pokemon.m_20270_(player) > 4.5) ticks(1);
            // It walks only once it is under 0.6 × 8 = 4.8; at 4.5 its path has not finished yet.
            assertFalse(pokemon.m_5912_(), "walks under 0.6 runDistance");
            assertFalse(pokemon.getNavigation().m_26571_());
            ticks(12);
            assertTrue(pokemon.getNavigation().m_26571_());
            // Twelve more ticks finish the path about 2 blocks from the owner, and Home moves to
            // where the Pokémon stopped.
            assertEquals(2.0, pokemon.m_20270_(player), 0.25);
            assertEquals(pokemon.m_20185_(), Home.of(pokemon).f_82479_);
        } finally {
            FxConfig.COMMON.behavior.followCloseChance.set(0.25);
        }
    }

    @Test
    void followStartsBeyondTheLeashOrWhenTheOwnerLeftHome() {
        // At x 2.5 the Pokémon is 2 from its owner, inside leash 6; at x 7 it is 6.5 away and
        // follows.
        assertFalse(FollowGoal.shouldFollow(pokemon, player));
        moveTo(7);
        assertTrue(FollowGoal.shouldFollow(pokemon, player));
        moveTo(2);
        // Back within the leash, a home at 11 puts the owner 10.5 from home, beyond rejoin 10.
        Home.set(pokemon, new Vec3(11, 1, 0.5));
        assertTrue(FollowGoal.shouldFollow(pokemon, player));
        Orders.set(pokemon, Orders.Order.WANDER);
        // On Wander the home no longer counts and wanderLeash 12 applies: at 1.5 away it stays,
        // and at x 13, 12.5 away, it follows.
        assertFalse(FollowGoal.shouldFollow(pokemon, player));
        moveTo(13);
        assertTrue(FollowGoal.shouldFollow(pokemon, player));
    }

    @Test
    void teleportsNextToAFarOwnerOntoSolidGroundButNeverOnGuard() {
        // The Pokémon is 40 blocks from its owner, beyond teleportDistance 24, yet Guard keeps it
        // in place for five ticks.
        moveTo(40.5);
        Orders.set(pokemon, Orders.Order.GUARD);
        ticks(5);
        assertEquals(40.5, pokemon.m_20185_());
        Orders.set(pokemon, Orders.Order.FOLLOW);
        // Ten tries a tick, retried on the next.
        for (int i = 0; i < 20 && pokemon.m_20185_() > 20; i++) ticks(1);
        double dx = Math.abs(pokemon.m_20185_() - 0.5), dz = Math.abs(pokemon.m_20189_() - 0.5);
        // The landing is within 4 blocks of the owner on both x and z, at least 2 away on one of
        // them, and at y 1 above a solid block.
        assertTrue(dx <= 4 && dz <= 4 && Math.max(dx, dz) >= 2, pokemon.m_20182_().toString());
        assertEquals(1.0, pokemon.m_20186_());
        assertTrue(level.m_8055_(pokemon.m_20183_().m_7495_()).solid());
    }

    /** The farthest the Pokémon gets from {@code center} over {@code n} ticks; a spot is a block's centre. */
    private double farthestFrom(Vec3 center, int n) {
        double farthest = 0;
        for (int i = 0; i < n; i++) {
            ticks(1);
            farthest = Math.max(farthest, pokemon.m_20182_().m_82554_(center));
        }
        return farthest;
    }

    @Test
    void strollsAroundHomeOnFollowAroundTheOwnerOnWanderNotOnGuard() {
        Vec3 start = pokemon.m_20182_();
        Orders.set(pokemon, Orders.Order.GUARD);
        // Guard keeps the Pokémon in place for all 200 ticks.
        assertEquals(0.0, farthestFrom(start, 200));

        Orders.set(pokemon, Orders.Order.WANDER);
        // A far home is ignored on Wander: the Pokémon stays within 6.75 of the owner, 0.75 over
        // wanderRadius 6, yet it does move.
        Home.set(pokemon, new Vec3(-30, 1, 0.5));
        assertTrue(farthestFrom(player.m_20182_(), 300) <= 6.75);
        assertTrue(farthestFrom(start, 300) > 0.0);

        Orders.set(pokemon, Orders.Order.GUARD);
        // One Guard tick, then Follow with a home 9 blocks away: the next tick re-homes the
        // Pokémon at -2.5, and its strolls stay within 6.75 of that home.
        ticks(1);
        Orders.set(pokemon, Orders.Order.FOLLOW);
        moveTo(-2.5);
        Home.set(pokemon, new Vec3(6.5, 1, 0.5));
        ticks(1);
        assertEquals(-2.5, Home.of(pokemon).f_82479_, "re-homed where it stands");
        assertTrue(farthestFrom(Home.of(pokemon), 300) <= 6.75);
    }

    @Test
    void setBehaviorObeysTheOwnerOnly() {
        FxNetwork.CHANNEL.client = stranger;
        // The owner check drops the stranger's order, leaving the default FOLLOW.
        FxNetwork.CHANNEL.sendToServer(new SelectorPackets.SetBehavior(id, Orders.Order.GUARD));
        assertEquals(Orders.Order.FOLLOW, Orders.get(pokemon));
        FxNetwork.CHANNEL.client = player;
        FxNetwork.CHANNEL.sendToServer(new SelectorPackets.SetBehavior(id, Orders.Order.WANDER));
        assertEquals(Orders.Order.WANDER, Orders.get(pokemon));
    }

    @Test
    void requestMovesIsAnsweredToTheOwningSenderAlone() {
        // The answer reaches only the owning sender, lists moves in move-set order and is recorded
        // in ClientFx; a request from the stranger, who does not own the Pokémon, gets no reply.
        FxNetwork.CHANNEL.sendToServer(new SelectorPackets.RequestMoves(id));
        SelectorPackets.MovesResponse moves = new SelectorPackets.MovesResponse(id, List.of("ember", "tackle"));
        assertEquals(List.of(moves), player.received);
        assertEquals(moves, ClientFx.get(id, SelectorPackets.MovesResponse.class));
        assertEquals(List.of(), stranger.received);
        FxNetwork.CHANNEL.client = stranger;
        FxNetwork.CHANNEL.sendToServer(new SelectorPackets.RequestMoves(id));
        assertEquals(List.of(), stranger.received);
    }

    @Test
    void executeMoveStartsBothCooldownsAndIsRefusedWhileTheyRun() {
        // With a target set, the accepted move sends a ProjectileMovePacket after the
        // CooldownPacket, which carries the defaults 60 and 20.
        pokemon.target = stranger;
        FxNetwork.CHANNEL.sendToServer(new SelectorPackets.ExecuteMove(id, "ember"));
        ProjectileMovePacket projectile = new ProjectileMovePacket(id, "ember", stranger.m_19879_());
        assertEquals(List.of(new CooldownPacket(id, "ember", 60, 20), projectile), player.received);
        assertEquals(60, ClientCooldowns.moveTicks(id, "ember"));
        assertEquals(20, ClientCooldowns.globalTicks(id));
        assertEquals(projectile, ClientFx.get(id, ProjectileMovePacket.class));

        player.received.clear();
        // tackle and surf fail under the global cooldown. After 20 ticks ember still waits on its
        // own 60, surf is unknown, and the stranger fails the owner check, so nothing arrives; the
        // owner's tackle then passes.
        FxNetwork.CHANNEL.sendToServer(new SelectorPackets.ExecuteMove(id, "tackle"));
        FxNetwork.CHANNEL.sendToServer(new SelectorPackets.ExecuteMove(id, "surf"));
        ticks(20);
        FxNetwork.CHANNEL.sendToServer(new SelectorPackets.ExecuteMove(id, "ember"));
        FxNetwork.CHANNEL.sendToServer(new SelectorPackets.ExecuteMove(id, "surf"));
        FxNetwork.CHANNEL.client = stranger;
        FxNetwork.CHANNEL.sendToServer(new SelectorPackets.ExecuteMove(id, "tackle"));
        assertEquals(List.of(), player.received);
        FxNetwork.CHANNEL.client = player;
        FxNetwork.CHANNEL.sendToServer(new SelectorPackets.ExecuteMove(id, "tackle"));
        assertEquals(new CooldownPacket(id, "tackle", 60, 20), player.received.get(0));
    }

    @Test
    void sendNearReachesPlayersWithin96BlocksOfTheSameDimension() {
        // near stands 88 blocks from the Pokémon at x 2.5 and far stands 98, on either side of 96;
        // the Nether player has the Pokémon's coordinates but not its dimension.
        ServerPlayer near = join(new ServerPlayer(level), 90);
        ServerPlayer far = join(new ServerPlayer(level), 100);
        Level nether = new Level(new ResourceKey<>(new ResourceLocation("minecraft", "the_nether")));
        ServerPlayer elsewhere = join(new ServerPlayer(nether), 2);
        List<Record> cues = List.of(new AggroPacket(id, true), new BeamFxPacket(id, 7, 0xE62829),
            new AnimLayerPacket(id, "roar"));
        cues.forEach(cue -> FxNetwork.sendNear(pokemon, cue));
        // Cues arrive in the order sent, and ClientFx keeps the latest cue of each kind.
        assertEquals(cues, near.received);
        assertEquals(List.of(), far.received);
        assertEquals(List.of(), elsewhere.received);
        assertEquals(cues.get(1), ClientFx.get(id, BeamFxPacket.class));
    }
}
