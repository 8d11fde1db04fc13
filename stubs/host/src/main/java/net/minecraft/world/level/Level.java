package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/**
 * Stand-in for Minecraft's (server) Level: blocks, entities by id, game time. The newest level
 * made for a dimension is the server's level for it.
 */
public class Level {
    private static final Map<ResourceKey<Level>, Level> LOADED = new ConcurrentHashMap<>();
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private long gameTime;
    /** Whether this is a client's level. */
    public boolean f_46443_;

    public Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
        LOADED.put(dimension, this);
    }

    /** The server's level for a dimension. */
    public static Level loaded(ResourceKey<Level> dimension) {
        return LOADED.get(dimension);
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public long m_46467_() {
        return gameTime;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, BlockState.AIR);
    }

    /** Sets a block. */
    public void m_46597_(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    /** Whether the box is clear of solid blocks. */
    public boolean m_45756_(Entity entity, AABB box) {
        for (int x = (int) Math.floor(box.minX()); x < box.maxX(); x++) {
            for (int y = (int) Math.floor(box.minY()); y < box.maxY(); y++) {
                for (int z = (int) Math.floor(box.minZ()); z < box.maxZ(); z++) {
                    if (m_8055_(new BlockPos(x, y, z)).solid()) return false;
                }
            }
        }
        return true;
    }

    /** Adds an entity, then posts its join event. */
    public boolean m_7967_(Entity entity) {
        entities.put(entity.m_19879_(), entity);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        return true;
    }

    public Entity m_6815_(int id) {
        return entities.get(id);
    }

    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (e instanceof ServerPlayer p) players.add(p);
        }
        return players;
    }

    /** One server tick: the game time, then every entity. */
    public void tick() {
        gameTime++;
        new ArrayList<>(entities.values()).forEach(Entity::tick);
    }
}
