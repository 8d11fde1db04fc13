/*
 * Runs two scripted scenarios against the mods on stub game classes. lorrono builds a three-part
 * model tree and a map of named matrix holders, and sends two anchor requests through the engine
 * on one pose stack. It then prints each matrix and the recorded diagnostics and catalog. ralsarix
 * lays a solid floor, places a player and its Pokémon on it, and ticks the level while the player
 * runs. It then sends client packets and prints the order, move list, deliveries and cooldowns
 * that result.
 */
package example;

import com.cobblemon.mod.common.client.render.MatrixWrapper;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.lorrono.LorroNo;
import com.lorrono.boneanchor.BoneAnchorDiagnostics;
import com.lorrono.boneanchor.BoneAnchorEngine;
import com.lorrono.boneanchor.BoneAnchorRequest;
import com.lorrono.boneanchor.BoneCatalog;
import com.lorrono.platform.ModPresence;
import com.mojang.blaze3d.vertex.PoseStack;
import com.ralsarix.Ralsarix;
import com.ralsarix.client.ClientCooldowns;
import com.ralsarix.client.ClientFx;
import com.ralsarix.network.FxNetwork;
import com.ralsarix.network.SelectorPackets;
import com.ralsarix.orders.Orders;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Does the host's part for the mods: constructs them as Forge would and drives them as the game would. */
public final class Host {
    public static void main(String[] args) {
        lorrono();
        ralsarix();
    }

    private static void lorrono() {
        new LorroNo();
        Entity entity = new Entity();
        // Each part is offset from its parent, then rotated. If the transforms run from root to
        // head, the head's origin lands near (0, 1.85, 0.21): the neck's 0.3 rad tilt about X
        // turns the head's (0, 0.4, 0.1) into about (0, 0.35, 0.21), on top of y 1.5.
        ModelPart root = new ModelPart(0, 0, 0, 0, 0, 0)
            .child("body", new ModelPart(0, 1, 0, 0, 0, 0)
                .child("neck", new ModelPart(0, 0.5f, 0, 0.3f, 0, 0)
                    .child("head", new ModelPart(0, 0.4f, 0.1f, 0, 0, 0))));
        // A TreeMap, so the printout lists locators in name order; it starts with only a mouth
        // entry.
        Map<String, MatrixWrapper> state = new TreeMap<>();
        state.put("mouth", new MatrixWrapper());
        BoneAnchorDiagnostics.watch(entity);
        BoneCatalog.request(entity);

        // As Cobblemon's renderer would, once per locator.
        PoseStack stack = new PoseStack();
        // Both calls share one stack, so whatever the first leaves on it is still there for the
        // second. Of crown and head, only head is a part of this tree.
        BoneAnchorEngine.process(stack, root, state,
            new BoneAnchorRequest("cf_head", "cf_head_rot", List.of("crown", "head"), null, false, true), entity);
        // No model part is named mouth, though the state map holds a mouth locator from the start.
        BoneAnchorEngine.process(stack, root, state,
            new BoneAnchorRequest("cf_mouth", null, List.of("mouth"), null, false, true), entity);

        System.out.println("== lorrono ==");
        state.forEach((name, wrapper) -> System.out.println("locator " + name + ":\n" + wrapper.getMatrix()));
        System.out.println("diagnostics cf_head: " + BoneAnchorDiagnostics.get(entity, "cf_head"));
        System.out.println("diagnostics cf_mouth: " + BoneAnchorDiagnostics.get(entity, "cf_mouth"));
        System.out.println("catalog: " + BoneCatalog.get(entity));
        System.out.println("cobblemon loaded: " + ModPresence.isLoaded("cobblemon"));
    }

    private static void ralsarix() {
        new Ralsarix();
        Level level = new Level(new ResourceKey<>(new ResourceLocation("minecraft", "overworld")));
        // Solid blocks at y 0, 65 by 33 of them, so the player's whole run from x 0.5 to 24.5 has
        // ground below.
        for (int x = -16; x <= 48; x++) {
            for (int z = -16; z <= 16; z++) level.m_46597_(new BlockPos(x, 0, z), new BlockState(true));
        }
        ServerPlayer player = new ServerPlayer(level);
        player.m_7678_(0.5, 1, 0.5, 0, 0);
        level.m_7967_(player);
        PokemonEntity pokemon = new PokemonEntity(level, new Pokemon(90, "ember", "tackle"));
        pokemon.owner = player;
        pokemon.m_7678_(2.5, 1, 0.5, 0, 0);
        level.m_7967_(pokemon);

        System.out.println("== ralsarix ==");
        // The player runs 24 blocks east, then stands.
        for (int tick = 1; tick <= 160; tick++) {
            // 0.4 blocks a tick for 60 ticks moves the player 24 blocks; from tick 61 on it stays
            // put.
            if (tick <= 60) player.m_7678_(player.m_20185_() + 0.4, 1, 0.5, 0, 0);
            level.tick();
            // Eight lines in all; "running" prints the mob's aggressive flag.
            if (tick % 20 == 0) {
                System.out.printf("tick %d: player %s, pokemon %s, %.1f apart, running %s%n", tick,
                    player.m_20182_(), pokemon.m_20182_(), pokemon.m_20270_(player), pokemon.m_5912_());
            }
        }

        // As the player's client would.
        FxNetwork.CHANNEL.client = player;
        int id = pokemon.m_19879_();
        // Each order is read back straight after sending, with no level tick in between.
        FxNetwork.CHANNEL.sendToServer(new SelectorPackets.SetBehavior(id, Orders.Order.WANDER));
        System.out.println("order: " + Orders.get(pokemon));
        FxNetwork.CHANNEL.sendToServer(new SelectorPackets.SetBehavior(id, Orders.Order.GUARD));
        System.out.println("order: " + Orders.get(pokemon));
        FxNetwork.CHANNEL.sendToServer(new SelectorPackets.RequestMoves(id));
        System.out.println("moves: " + ClientFx.get(id, SelectorPackets.MovesResponse.class).moves());
        for (int i = 1; i <= 2; i++) {
            // The size taken before the send limits the printout to what this one send delivered.
            int before = player.received.size();
            // The second ember follows the first with no level tick between, so no cooldown has
            // counted down yet.
            FxNetwork.CHANNEL.sendToServer(new SelectorPackets.ExecuteMove(id, "ember"));
            System.out.println("ember #" + i + ": client received " + player.received.subList(before, player.received.size())
                + "; cooldowns ember " + ClientCooldowns.moveTicks(id, "ember") + ", global " + ClientCooldowns.globalTicks(id));
        }
    }
}
