/*
 * Carries a Pokémon id, a move name bounded at 64 and a target id. decode reads them back in
 * encode's order, and handle passes the packet to FxNetwork.toClient under the Pokémon id;
 * ExecuteMove sends this packet once a move is accepted.
 */
package com.ralsarix.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** A Pokémon's move flies as a projectile toward its target. */
public record ProjectileMovePacket(int pokemonId, String moveId, int targetId) {
    public static void encode(ProjectileMovePacket pkt, FriendlyByteBuf buf) {
        buf.m_130130_(pkt.pokemonId);
        buf.m_130072_(pkt.moveId, 64);
        buf.m_130130_(pkt.targetId);
    }

    public static ProjectileMovePacket decode(FriendlyByteBuf buf) {
        return new ProjectileMovePacket(buf.m_130242_(), buf.m_130136_(64), buf.m_130242_());
    }

    public static void handle(ProjectileMovePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        FxNetwork.toClient(pkt.pokemonId, pkt, ctx);
    }
}
