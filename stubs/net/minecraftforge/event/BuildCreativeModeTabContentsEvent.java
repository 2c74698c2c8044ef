// Stand-in for Forge's net.minecraftforge.event.BuildCreativeModeTabContentsEvent: fills one creative tab.
package net.minecraftforge.event;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final CreativeModeTab tab;

    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab) { this.tab = tab; }

    public ResourceKey<CreativeModeTab> getTabKey() { return tab.getKey(); }

    /**
     * Adds only to this tab's display list; Forge's also puts the item in the search tab.
     */
    public void accept(ItemLike item) { tab.getDisplayItems().add(new ItemStack(item)); }
}
