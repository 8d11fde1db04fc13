package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's ServerPlayer; {@code received} holds what the network delivered to its client. */
public class ServerPlayer extends LivingEntity {
    public final List<Object> received = new ArrayList<>();

    public ServerPlayer(Level level) {
        super(level);
    }
}
