// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class BlockEntity {
    /**
     * Ignores pos, which Minecraft's BlockEntity keeps.
     */
    public BlockEntity(BlockPos pos) {}
}
