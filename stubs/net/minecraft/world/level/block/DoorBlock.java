// Stand-in for Minecraft's net.minecraft.world.level.block.DoorBlock.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;

/**
 * Adds nothing to Block, unlike Minecraft's door with its open, hinge and half properties.
 */
public class DoorBlock extends Block {
    public DoorBlock(ResourceLocation id, float hardness) { super(id, hardness); }
}
