// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState: a block's only state.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;

/**
 * Carries no properties, unlike Minecraft's, so each Block here has a single state.
 */
public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block getBlock() { return block; }

    public boolean is(Block other) { return block == other; }

    public boolean isAir() { return block == Blocks.AIR; }

    public float getDestroySpeed(Level level, BlockPos pos) { return block.getHardness(); }

    public SoundType getSoundType() { return block.getSoundType(); }

    @Override
    public String toString() { return block.toString(); }
}
