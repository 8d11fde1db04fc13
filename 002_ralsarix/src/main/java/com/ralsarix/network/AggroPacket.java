/*
 * Carries a Pokémon id and an aggressive flag. encode writes the id with m_130130_ and then the
 * boolean, decode reads them back in that order, and handle passes the packet to
 * FxNetwork.toClient under the id.
 */
package com.ralsarix.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Whether a Pokémon is aggressive. */
public record AggroPacket(int pokemonId, boolean aggressive) {
    public static void encode(AggroPacket pkt, FriendlyByteBuf buf) {
        buf.m_130130_(pkt.pokemonId);
        buf.writeBoolean(pkt.aggressive);
    }

    public static AggroPacket decode(FriendlyByteBuf buf) {
        return new AggroPacket(buf.m_130242_(), buf.readBoolean());
    }

    public static void handle(AggroPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        FxNetwork.toClient(pkt.pokemonId, pkt, ctx);
    }
}
