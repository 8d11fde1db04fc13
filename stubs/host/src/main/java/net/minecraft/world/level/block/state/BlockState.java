package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's BlockState: a full solid block or an empty one. */
public record BlockState(boolean solid) {
    public static final BlockState AIR = new BlockState(false);

    /** Whether the face is sturdy: every face of a solid block is. */
    public boolean m_60783_(Level level, BlockPos pos, Direction face) {
        return solid;
    }
}
