// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks: the vanilla blocks the mod names, with their
// hardness.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;

/**
 * Unlike Minecraft, these blocks are not registered, and all but the doors are plain Block objects
 * rather than the game's own subclasses such as its chest or torch blocks; each has one state with
 * no properties and uses the stone sound type.
 */
public class Blocks {
    public static final Block AIR = new Block(id("air"), 0.0F);
    public static final Block STONE = new Block(id("stone"), 1.5F);
    public static final Block DEEPSLATE = new Block(id("deepslate"), 3.0F);
    public static final Block OAK_PLANKS = new Block(id("oak_planks"), 2.0F);
    public static final Block DARK_OAK_PLANKS = new Block(id("dark_oak_planks"), 2.0F);
    public static final Block OAK_LOG = new Block(id("oak_log"), 2.0F);
    public static final Block STRIPPED_OAK_LOG = new Block(id("stripped_oak_log"), 2.0F);
    public static final Block COBBLESTONE = new Block(id("cobblestone"), 2.0F);
    public static final Block MOSSY_COBBLESTONE = new Block(id("mossy_cobblestone"), 2.0F);
    public static final Block STONE_BRICKS = new Block(id("stone_bricks"), 1.5F);
    public static final Block CRACKED_STONE_BRICKS = new Block(id("cracked_stone_bricks"), 1.5F);
    public static final Block DIRT = new Block(id("dirt"), 0.5F);
    public static final Block COARSE_DIRT = new Block(id("coarse_dirt"), 0.5F);
    public static final Block GLASS = new Block(id("glass"), 0.3F);
    public static final Block TINTED_GLASS = new Block(id("tinted_glass"), 0.3F);
    public static final Block BIRCH_PLANKS = new Block(id("birch_planks"), 2.0F);
    public static final Block SPRUCE_PLANKS = new Block(id("spruce_planks"), 2.0F);
    public static final Block DIAMOND_ORE = new Block(id("diamond_ore"), 3.0F);
    public static final Block DEEPSLATE_DIAMOND_ORE = new Block(id("deepslate_diamond_ore"), 4.5F);
    public static final Block EMERALD_ORE = new Block(id("emerald_ore"), 3.0F);
    public static final Block DEEPSLATE_EMERALD_ORE = new Block(id("deepslate_emerald_ore"), 4.5F);
    public static final Block GOLD_ORE = new Block(id("gold_ore"), 3.0F);
    public static final Block DEEPSLATE_GOLD_ORE = new Block(id("deepslate_gold_ore"), 4.5F);
    public static final Block SKELETON_SKULL = new Block(id("skeleton_skull"), 1.0F);
    public static final Block CHEST = new Block(id("chest"), 2.5F);
    public static final Block BEDROCK = new Block(id("bedrock"), -1.0F);
    public static final Block SMOOTH_STONE = new Block(id("smooth_stone"), 2.0F);
    public static final Block OBSIDIAN = new Block(id("obsidian"), 50.0F);
    public static final Block CRYING_OBSIDIAN = new Block(id("crying_obsidian"), 50.0F);
    public static final Block COBBLESTONE_WALL = new Block(id("cobblestone_wall"), 2.0F);
    public static final Block RED_NETHER_BRICKS = new Block(id("red_nether_bricks"), 2.0F);
    public static final Block TORCH = new Block(id("torch"), 0.0F);
    public static final Block REDSTONE_TORCH = new Block(id("redstone_torch"), 0.0F);
    public static final Block SPRUCE_LOG = new Block(id("spruce_log"), 2.0F);
    public static final Block COBWEB = new Block(id("cobweb"), 4.0F);
    public static final Block OAK_TRAPDOOR = new Block(id("oak_trapdoor"), 3.0F);
    public static final Block OAK_FENCE_GATE = new Block(id("oak_fence_gate"), 2.0F);
    public static final Block DARK_OAK_FENCE_GATE = new Block(id("dark_oak_fence_gate"), 2.0F);
    public static final Block OAK_DOOR = new DoorBlock(id("oak_door"), 3.0F);
    public static final Block DARK_OAK_DOOR = new DoorBlock(id("dark_oak_door"), 3.0F);
    public static final Block SPRUCE_DOOR = new DoorBlock(id("spruce_door"), 3.0F);
    public static final Block BIRCH_DOOR = new DoorBlock(id("birch_door"), 3.0F);
    public static final Block JUNGLE_DOOR = new DoorBlock(id("jungle_door"), 3.0F);
    public static final Block ACACIA_DOOR = new DoorBlock(id("acacia_door"), 3.0F);
    public static final Block MANGROVE_DOOR = new DoorBlock(id("mangrove_door"), 3.0F);
    public static final Block CHERRY_DOOR = new DoorBlock(id("cherry_door"), 3.0F);
    public static final Block BAMBOO_DOOR = new DoorBlock(id("bamboo_door"), 3.0F);
    public static final Block CRIMSON_DOOR = new DoorBlock(id("crimson_door"), 3.0F);
    public static final Block WARPED_DOOR = new DoorBlock(id("warped_door"), 3.0F);
    public static final Block IRON_DOOR = new DoorBlock(id("iron_door"), 5.0F);

    private static ResourceLocation id(String name) { return ResourceLocation.withDefaultNamespace(name); }
}
