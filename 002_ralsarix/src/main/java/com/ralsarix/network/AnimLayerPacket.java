/*
 * Carries a Pokémon id and a cue name. encode writes the id and then the string with a bound of
 * 64, decode reads them back in that order with the same bound, and handle passes the packet to
 * FxNetwork.toClient under the id.
 */
package com.ralsarix.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** An animation layer cue for a Pokémon. */
public record AnimLayerPacket(int pokemonId, String cue) {
    public static void encode(AnimLayerPacket pkt, FriendlyByteBuf buf) {
        buf.m_130130_(pkt.pokemonId);
        buf.m_130072_(pkt.cue, 64);
    }

    public static AnimLayerPacket decode(FriendlyByteBuf buf) {
        return new AnimLayerPacket(buf.m_130242_(), buf.m_130136_(64));
    }

    public static void handle(AnimLayerPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        FxNetwork.toClient(pkt.pokemonId, pkt, ctx);
    }
}
