/*
 * Defines the selector's four messages as nested records, each with static encode, decode and
 * handle methods, where decode reads fields in the order encode wrote them. Client-to-server
 * handlers go through forOwned, which defers the work to the server thread and acts only when the
 * sender owns the Pokémon. RequestMoves answers the sender with a MovesResponse, and SetBehavior
 * stores an order in Orders. ExecuteMove checks and starts per-Pokémon cooldowns in READY_AT, then
 * sends a CooldownPacket and, when there is a target, a ProjectileMovePacket to nearby players.
 */
package com.ralsarix.network;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.ralsarix.FxConfig;
import com.ralsarix.orders.Orders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** The Pokémon selector's messages: its moves, its order, and using a move. */
public final class SelectorPackets {
    private SelectorPackets() {
    }

    /** Runs {@code work} on the server thread when the sender owns the Pokémon with this id. */
    private static void forOwned(Supplier<NetworkEvent.Context> ctx, int pokemonId,
            BiConsumer<ServerPlayer, PokemonEntity> work) {
        // The sender is read before the work is queued; inside the work, a null sender, an id that
        // is no PokemonEntity in the sender's level, or a Pokémon owned by someone else makes the
        // message do nothing.
        ServerPlayer sender = ctx.get().getSender();
        ctx.get().enqueueWork(() -> {
            if (sender != null && sender.m_9236_().m_6815_(pokemonId) instanceof PokemonEntity p
                    && p.m_269323_() == sender) {
                work.accept(sender, p);
            }
        });
        // Marked handled at once, whether or not the owner check later passes.
        ctx.get().setPacketHandled(true);
    }

    private static List<String> moveNames(PokemonEntity p) {
        // Names come in move-set order; ExecuteMove checks a move id against this list.
        return p.getPokemon().getMoveSet().getMoves().stream().map(Move::getName).toList();
    }

    /** Client -> server: asks for a Pokémon's moves, answered to the sender alone. */
    public record RequestMoves(int pokemonId) {
        public static void encode(RequestMoves pkt, FriendlyByteBuf buf) {
            buf.m_130130_(pkt.pokemonId);
        }

        public static RequestMoves decode(FriendlyByteBuf buf) {
            return new RequestMoves(buf.m_130242_());
        }

        public static void handle(RequestMoves pkt, Supplier<NetworkEvent.Context> ctx) {
            // Sent to the sender alone through PacketDistributor.PLAYER, never to other players
            // nearby.
            forOwned(ctx, pkt.pokemonId, (sender, p) -> FxNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> sender), new MovesResponse(pkt.pokemonId, moveNames(p))));
        }
    }

    /** Server -> client: the names of a Pokémon's moves. */
    public record MovesResponse(int pokemonId, List<String> moves) {
        public static void encode(MovesResponse pkt, FriendlyByteBuf buf) {
            buf.m_130130_(pkt.pokemonId);
            // The count goes first so decode knows how many names to read; a count of 0 gives an
            // empty list.
            buf.m_130130_(pkt.moves.size());
            pkt.moves.forEach(move -> buf.m_130072_(move, 64));
        }

        public static MovesResponse decode(FriendlyByteBuf buf) {
            int pokemonId = buf.m_130242_();
            List<String> moves = new ArrayList<>();
            for (int i = buf.m_130242_(); i > 0; i--) moves.add(buf.m_130136_(64));
            return new MovesResponse(pokemonId, moves);
        }

        public static void handle(MovesResponse pkt, Supplier<NetworkEvent.Context> ctx) {
            FxNetwork.toClient(pkt.pokemonId, pkt, ctx);
        }
    }

    /** Client -> server: gives a Pokémon an order. */
    public record SetBehavior(int pokemonId, Orders.Order order) {
        public static void encode(SetBehavior pkt, FriendlyByteBuf buf) {
            buf.m_130130_(pkt.pokemonId);
            // The order travels as its ordinal, so both sides need Order's constants in the same
            // sequence.
            buf.m_130130_(pkt.order.ordinal());
        }

        public static SetBehavior decode(FriendlyByteBuf buf) {
            return new SetBehavior(buf.m_130242_(), Orders.Order.values()[buf.m_130242_()]);
        }

        public static void handle(SetBehavior pkt, Supplier<NetworkEvent.Context> ctx) {
            forOwned(ctx, pkt.pokemonId, (sender, p) -> Orders.set(p, pkt.order));
        }
    }

    /**
     * Client -> server: an attempt to use a move. It goes through for a move the Pokémon knows
     * while neither that move's cooldown nor the Pokémon's global cooldown runs; both then start.
     */
    public record ExecuteMove(int pokemonId, String moveId) {
        /** Game time at which each move, and under GLOBAL any move, is ready again, per Pokémon. */
        private static final Map<PokemonEntity, Map<String, Long>> READY_AT = new WeakHashMap<>();
        /**
         * Stored in the same per-Pokémon map as the move names, under its own key, holding the
         * time at which any move is ready.
         */
        private static final String GLOBAL = "*";

        public static void encode(ExecuteMove pkt, FriendlyByteBuf buf) {
            buf.m_130130_(pkt.pokemonId);
            buf.m_130072_(pkt.moveId, 64);
        }

        public static ExecuteMove decode(FriendlyByteBuf buf) {
            return new ExecuteMove(buf.m_130242_(), buf.m_130136_(64));
        }

        public static void handle(ExecuteMove pkt, Supplier<NetworkEvent.Context> ctx) {
            forOwned(ctx, pkt.pokemonId, (sender, p) -> {
                // now is the level's game time; ready times default to 0, so a first use passes
                // the time checks.
                long now = p.m_9236_().m_46467_();
                Map<String, Long> readyAt = READY_AT.computeIfAbsent(p, k -> new HashMap<>());
                // Refused for an unknown move, or while now is below either ready time. At now 100
                // with 60 and 20, ember is ready again at 160 and any move at 120, so tackle fails
                // at 119 and passes at 120.
                if (!moveNames(p).contains(pkt.moveId) || now < readyAt.getOrDefault(GLOBAL, 0L)
                        || now < readyAt.getOrDefault(pkt.moveId, 0L)) {
                    return;
                }
                // The config is read on each accepted use, so changed values apply to the next
                // move.
                int moveTicks = FxConfig.COMMON.moveCooldownTicks.get();
                int globalTicks = FxConfig.COMMON.globalCooldownTicks.get();
                readyAt.put(pkt.moveId, now + moveTicks);
                readyAt.put(GLOBAL, now + globalTicks);
                // The client learns both cooldown lengths; the projectile is sent only when
                // m_5448_ gives the Pokémon a target.
                FxNetwork.sendNear(p, new CooldownPacket(pkt.pokemonId, pkt.moveId, moveTicks, globalTicks));
                LivingEntity target = p.m_5448_();
                if (target != null) {
                    FxNetwork.sendNear(p, new ProjectileMovePacket(pkt.pokemonId, pkt.moveId, target.m_19879_()));
                }
            });
        }
    }
}
