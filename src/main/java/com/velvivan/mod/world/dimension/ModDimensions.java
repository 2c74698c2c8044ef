package com.velvivan.mod.world.dimension;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * The void dimension, paranoia:the_void. Its data ships in data/paranoia/dimension/the_void.json; a
 * world keeps its save under dimensions/paranoia/the_void, which WorldDeletionHandler cleans.
 */
public class ModDimensions {

    public static final ResourceKey<Level> VOID_LEVEL_KEY =
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("paranoia", "the_void"));
}
