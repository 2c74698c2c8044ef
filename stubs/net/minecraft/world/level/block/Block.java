// Stand-in for Minecraft's net.minecraft.world.level.block.Block: a block kind with its hardness and one state.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final ResourceLocation id;
    private final float hardness;
    private final BlockState defaultState = new BlockState(this);

    public Block(ResourceLocation id, float hardness) {
        this.id = id;
        this.hardness = hardness;
    }

    public BlockState defaultBlockState() { return defaultState; }

    /** This block's state with the given state's properties; a block here has only its one state. */
    public BlockState withPropertiesOf(BlockState state) { return defaultState; }

    public float getHardness() { return hardness; }

    public SoundType getSoundType() { return SoundType.STONE; }

    /** The English name, such as "Diamond Ore" for minecraft:diamond_ore. */
    public Component getName() {
        StringBuilder name = new StringBuilder();
        for (String word : id.getPath().split("_")) {
            name.append(name.isEmpty() ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return Component.literal(name.toString());
    }

    @Override
    public String toString() { return "Block{" + id + "}"; }
}
