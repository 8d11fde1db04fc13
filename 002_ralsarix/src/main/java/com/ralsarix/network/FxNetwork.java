package com.ralsarix.network;

import com.ralsarix.client.ClientFx;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class FxNetwork {
    private static final String PROTOCOL = "2";
    // Any remote protocol version is accepted on both sides.
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("ralsarix", "main"), () -> PROTOCOL, v -> true, v -> true);

    private FxNetwork() {}

    /**
     * Each message is bound to one direction, so picking the wrong constant makes it usable only
     * the other way.
     */
    private static final Optional<NetworkDirection> TO_CLIENT = Optional.of(NetworkDirection.PLAY_TO_CLIENT);
    private static final Optional<NetworkDirection> TO_SERVER = Optional.of(NetworkDirection.PLAY_TO_SERVER);

    /**
     * Message ids come from registration order, from 0 for ProjectileMovePacket to 8 for
     * CooldownPacket. Both sides must register in exactly this order, so add new messages at the
     * end to keep existing ids fixed. The accept-all version checks on CHANNEL will not catch a
     * peer whose order differs.
     */
    public static void register() {
        int id = 0;
        CHANNEL.registerMessage(id++, ProjectileMovePacket.class, ProjectileMovePacket::encode, ProjectileMovePacket::decode, ProjectileMovePacket::handle, TO_CLIENT);
        // Client -> server: request a Pokémon's moves.
        CHANNEL.registerMessage(id++, SelectorPackets.RequestMoves.class, SelectorPackets.RequestMoves::encode, SelectorPackets.RequestMoves::decode, SelectorPackets.RequestMoves::handle, TO_SERVER);
        // Server -> client: the requested moves.
        CHANNEL.registerMessage(id++, SelectorPackets.MovesResponse.class, SelectorPackets.MovesResponse::encode, SelectorPackets.MovesResponse::decode, SelectorPackets.MovesResponse::handle, TO_CLIENT);
        // Client -> server: an attempt to execute a move.
        CHANNEL.registerMessage(id++, SelectorPackets.ExecuteMove.class, SelectorPackets.ExecuteMove::encode, SelectorPackets.ExecuteMove::decode, SelectorPackets.ExecuteMove::handle, TO_SERVER);
        // Client -> server: set a behavior.
        CHANNEL.registerMessage(id++, SelectorPackets.SetBehavior.class, SelectorPackets.SetBehavior::encode, SelectorPackets.SetBehavior::decode, SelectorPackets.SetBehavior::handle, TO_SERVER);
        // Server -> client: a beam effect.
        CHANNEL.registerMessage(id++, BeamFxPacket.class, BeamFxPacket::encode, BeamFxPacket::decode, BeamFxPacket::handle, TO_CLIENT);
        // Server -> client: animation layer cues for a Pokémon.
        CHANNEL.registerMessage(id++, AnimLayerPacket.class, AnimLayerPacket::encode, AnimLayerPacket::decode, AnimLayerPacket::handle, TO_CLIENT);
        // Server -> client: a Pokémon's aggression state.
        CHANNEL.registerMessage(id++, AggroPacket.class, AggroPacket::encode, AggroPacket::decode, AggroPacket::handle, TO_CLIENT);
        // Server -> client: a Pokémon's move and global cooldowns.
        CHANNEL.registerMessage(id++, CooldownPacket.class, CooldownPacket::encode, CooldownPacket::decode, CooldownPacket::handle, TO_CLIENT);
    }

    /** Sends {@code msg} to all clients within 96 blocks of {@code entity}. */
    public static void sendNear(Entity entity, Object msg) {
        // The target point carries the entity's dimension, so players in another dimension receive
        // nothing even within 96 blocks. Distance is measured from the entity's position at the
        // moment of sending.
        CHANNEL.send(PacketDistributor.NEAR.with(() ->
                new PacketDistributor.TargetPoint(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 96.0,
                        entity.m_9236_().m_46472_())), msg);
    }

    /** Hands a server -> client message to ClientFx on the main thread, on the client side only. */
    static void toClient(int pokemonId, Record msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientFx.put(pokemonId, msg)));
        ctx.get().setPacketHandled(true);
    }
}
