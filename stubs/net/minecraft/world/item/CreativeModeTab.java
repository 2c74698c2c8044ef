// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTab: a tab's key and the items it shows.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;

public class CreativeModeTab {
    private final ResourceKey<CreativeModeTab> key;
    private final List<ItemStack> displayItems = new ArrayList<>();

    public CreativeModeTab(ResourceKey<CreativeModeTab> key) { this.key = key; }

    public ResourceKey<CreativeModeTab> getKey() { return key; }

    public List<ItemStack> getDisplayItems() { return displayItems; }
}
