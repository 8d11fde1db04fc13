/*
 * Carries one Pokémon's move cooldown and global cooldown to the client, where handle stores them
 * in ClientCooldowns keyed by pokemonId and moveId.
 */
package com.ralsarix.network;

import com.ralsarix.client.ClientCooldowns;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Sends a Pokémon's move and global cooldown ticks to the client. */
public record CooldownPacket(int pokemonId, String moveId, int moveTicks, int globalTicks) {
    public static void encode(CooldownPacket pkt, FriendlyByteBuf buf) {
        buf.m_130130_(pkt.pokemonId);
        buf.m_130072_(pkt.moveId, 64);
        buf.m_130130_(pkt.moveTicks);
        buf.m_130130_(pkt.globalTicks);
    }

    public static CooldownPacket decode(FriendlyByteBuf buf) {
        // Reads the fields in exactly the order encode writes them, since reordering either side
        // shifts every later field. The 64 passed for moveId must also match the one in encode.
        return new CooldownPacket(buf.m_130242_(), buf.m_130136_(64), buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(CooldownPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientCooldowns.put(pkt.pokemonId(), pkt.moveId(), pkt.moveTicks(), pkt.globalTicks())));
        ctx.get().setPacketHandled(true);
    }
}
