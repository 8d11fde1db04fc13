package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

/** Stand-in for Minecraft's Path: its end and whether it reaches it ({@code m_77403_}). */
public record Path(BlockPos end, boolean m_77403_) {
}
