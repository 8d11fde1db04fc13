package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/** Stand-in for Forge's PacketDistributor: NEAR (the players of a dimension within a radius) and PLAYER. */
public final class PacketDistributor<T> {
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>(p ->
        Level.loaded(p.dim()).m_6907_().stream().filter(player -> Math.pow(player.m_20185_() - p.x(), 2)
            + Math.pow(player.m_20186_() - p.y(), 2) + Math.pow(player.m_20189_() - p.z(), 2) < p.r2() * p.r2())
            .toList());
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);

    private final Function<T, List<ServerPlayer>> players;

    private PacketDistributor(Function<T, List<ServerPlayer>> players) {
        this.players = players;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(players.apply(input.get()));
    }

    /** A point, a radius ({@code r2}) and a dimension. */
    public record TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {
    }

    /** The players a message goes to. */
    public record PacketTarget(List<ServerPlayer> players) {
    }
}
