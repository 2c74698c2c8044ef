// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory: 36 slots, 4 armour slots and the
// offhand (slot 40).
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final Player player;
    private final ItemStack[] slots = new ItemStack[41];
    public int selected;

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(slots, ItemStack.EMPTY);
    }

    public int getContainerSize() { return slots.length; }

    public ItemStack getItem(int slot) { return slots[slot]; }

    public void setItem(int slot, ItemStack stack) { slots[slot] = stack; }

    public ItemStack getSelected() { return slots[selected]; }

    /** Fills matching stacks first, then the first empty slot among the 36. */
    public boolean add(ItemStack stack) {
        // Checks slots 0 to 35 in order and compares only item and damage, while Minecraft first
        // tops up the selected slot and offhand and matches full stack data.
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            ItemStack here = slots[i];
            if (!here.isEmpty() && here.is(stack.getItem()) && here.getDamageValue() == stack.getDamageValue()) {
                int moved = Math.min(stack.getCount(), here.getMaxStackSize() - here.getCount());
                here.setCount(here.getCount() + moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            if (slots[i].isEmpty()) {
                slots[i] = stack.copy();
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }

    public boolean contains(ItemStack stack) {
        return Arrays.stream(slots).anyMatch(s -> !s.isEmpty() && s.is(stack.getItem()));
    }

    public void tick() {
        for (int i = 0; i < slots.length; i++) {
            slots[i].inventoryTick(player.level(), player, i, i == selected);
        }
    }
}
