/*
 * Carries three ints: Pokémon id, target id and colour. They share one type, so decode must read
 * them in exactly the order encode wrote them, or the values would swap silently; handle passes
 * the packet to FxNetwork.toClient under the Pokémon id.
 */
package com.ralsarix.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** A beam from a Pokémon to its target in an RRGGBB colour. */
public record BeamFxPacket(int pokemonId, int targetId, int color) {
    public static void encode(BeamFxPacket pkt, FriendlyByteBuf buf) {
        buf.m_130130_(pkt.pokemonId);
        buf.m_130130_(pkt.targetId);
        buf.m_130130_(pkt.color);
    }

    public static BeamFxPacket decode(FriendlyByteBuf buf) {
        return new BeamFxPacket(buf.m_130242_(), buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(BeamFxPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        FxNetwork.toClient(pkt.pokemonId, pkt, ctx);
    }
}
