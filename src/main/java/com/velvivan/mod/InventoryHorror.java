/*
 * Turns valuable items into junk and scrambles inventory slots while a player's sanity, read from
 * SanityManager, is low. Breaking diamond, emerald or gold ore below 35 sanity has a 40% chance to
 * queue a timed entry under the player's UUID in a static map. The player tick handler drains due
 * entries once every 20 ticks, and each due entry replaces the first valuable stack found. The
 * same handler separately rolls a random shuffle below 15 sanity. triggerDistortion runs a
 * corruption pass at once, without the queue, and adds a shuffle below 25.
 */
package com.velvivan.mod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Inventory Horror.
 * Items change when you're not looking. Ores turn to rot.
 * Your inventory shuffles when sanity is low.
 */
@Mod.EventBusSubscriber(modid = "paranoia")
public class InventoryHorror {

    /**
     * One generator serves the ore roll, the shuffle roll, the slot and swap picks, and the junk
     * and message choices.
     */
    private static final Random RANDOM = new Random();

    // Track pending item transformations
    private static final Map<UUID, List<PendingCorruption>> pendingCorruptions = new HashMap<>();

    /**
     * A queued corruption; onPlayerTick compares its due tick with the server tick count and drops
     * the entry once it is due.
     */
    private static class PendingCorruption {
        /**
         * Absolute server tick count at which the entry becomes due; a break at server tick 1000
         * gives 1200.
         */
        final long corruptAtTick;
        final int slotIndex;
        final String originalItemName;

        PendingCorruption(long corruptAtTick, int slotIndex, String originalItemName) {
            this.corruptAtTick = corruptAtTick;
            this.slotIndex = slotIndex;
            this.originalItemName = originalItemName;
        }
    }

    // What ores become
    private static final ItemStack[] CORRUPTION_RESULTS = {
            new ItemStack(Items.DEAD_BUSH),
            new ItemStack(Items.COBWEB),
            new ItemStack(Items.ROTTEN_FLESH),
            new ItemStack(Items.BONE),
            new ItemStack(Items.DIRT)
    };

    /**
     * Each string starts with a section-sign formatting code; one is picked uniformly for each
     * corruption that actually replaces a stack.
     */
    private static final String[] CORRUPTION_MESSAGES = {
            "\u00A78Your treasures were never real.",
            "\u00A78The gems crumble to dust in your hands.",
            "\u00A78You blink. The jewels are gone.",
            "\u00A78Was it ever really there?",
            "\u00A78Reality corrects itself.",
            "\u00A78The riches rot before your eyes.",
            "\u00A78Nothing of value was found.",
            "\u00A78You feel cheated by existence itself."
    };

    /**
     * Covers both the stone and deepslate variants of the three ores; any other block never
     * schedules a corruption.
     */
    private static boolean isValuableOre(BlockState state) {
        return state.is(Blocks.DIAMOND_ORE) ||
                state.is(Blocks.DEEPSLATE_DIAMOND_ORE) ||
                state.is(Blocks.EMERALD_ORE) ||
                state.is(Blocks.DEEPSLATE_EMERALD_ORE) ||
                state.is(Blocks.GOLD_ORE) ||
                state.is(Blocks.DEEPSLATE_GOLD_ORE);
    }

    /**
     * These are the stacks corruptValuableItems searches for, and they are unrelated to which ore
     * was broken: breaking gold ore can later cost a stack of diamonds.
     */
    private static boolean isValuableItem(ItemStack stack) {
        return stack.is(Items.DIAMOND) ||
                stack.is(Items.EMERALD) ||
                stack.is(Items.RAW_GOLD) ||
                stack.is(Items.GOLD_INGOT);
    }

    /**
     * When player breaks valuable ore, possibly schedule its corruption.
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Sanity lookup and the server tick count both need a ServerPlayer, so other players are
        // ignored.
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;

        float sanity = SanityManager.getSanity(player);
        // Sanity 35 or more exits; for example 34.9 continues to the ore check.
        if (sanity >= 35) return; // Only corrupt items when sanity is low

        BlockState state = event.getState();
        if (!isValuableOre(state)) return;

        // 40% chance to corrupt this ore eventually
        if (RANDOM.nextInt(100) < 40) {
            // Corrupt it after a delay of 200 ticks (10 seconds)
            long corruptTime = player.server.getTickCount() + 200;

            // The list is created on the first scheduled entry; several qualifying breaks queue
            // several entries, each due at its own tick.
            pendingCorruptions.computeIfAbsent(player.getUUID(), k -> new ArrayList<>())
                    .add(new PendingCorruption(corruptTime, -1, state.getBlock().getName().getString()));
        }
    }

    /**
     * Periodically check and corrupt items.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The tick event fires for both phases and on both sides; only the server END phase
        // continues, so the work runs once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.level().isClientSide) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // Uses the player's own tickCount, so each player has their own once-per-second cadence,
        // and a due entry can wait up to 19 extra ticks.
        if (player.tickCount % 20 != 0) return; // Every second

        UUID id = player.getUUID();
        List<PendingCorruption> corruptions = pendingCorruptions.get(id);

        if (corruptions != null && !corruptions.isEmpty()) {
            long currentTick = player.server.getTickCount();
            Iterator<PendingCorruption> iter = corruptions.iterator();

            while (iter.hasNext()) {
                PendingCorruption pc = iter.next();
                // Every due entry causes one corruption pass and is removed whether or not a
                // valuable stack was found. Removal goes through the iterator so the list can
                // change during the loop.
                if (currentTick >= pc.corruptAtTick) {
                    corruptValuableItems(player);
                    iter.remove();
                }
            }

            // Drops the player's key once nothing is pending, so the map holds only players with
            // queued entries.
            if (corruptions.isEmpty()) {
                pendingCorruptions.remove(id);
            }
        }

        // Random inventory shuffle when sanity is very low
        float sanity = SanityManager.getSanity(player);
        // Checked once a second, so about one shuffle per minute on average while sanity stays
        // under 15.
        if (sanity < 15 && RANDOM.nextInt(60) == 0) {
            shuffleInventory(player);
        }
    }

    /**
     * Corrupt one valuable item in the player's inventory.
     */
    private static void corruptValuableItems(ServerPlayer player) {
        Inventory inv = player.getInventory();
        boolean corrupted = false;

        // Walks every index getContainerSize reports, in order; the break means only the
        // lowest-index valuable stack is replaced.
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (stack.isEmpty()) continue;

            if (isValuableItem(stack) && !corrupted) {
                // Replace with corrupted version
                int count = stack.getCount();
                // The template is copied so the shared static stack never sits in an inventory.
                // The count is kept, so 12 diamonds become, say, 12 bones.
                ItemStack corruptedItem = CORRUPTION_RESULTS[RANDOM.nextInt(CORRUPTION_RESULTS.length)].copy();
                corruptedItem.setCount(count);
                inv.setItem(i, corruptedItem);
                corrupted = true;
                break;
            }
        }

        // Message and sanity loss happen only when a stack was replaced; a pass with nothing
        // valuable has no effect.
        if (corrupted) {
            // Reality-check message
            String msg = CORRUPTION_MESSAGES[RANDOM.nextInt(CORRUPTION_MESSAGES.length)];
            player.sendSystemMessage(Component.literal(msg));

            // Lose some sanity for the betrayal
            SanityManager.decreaseSanity(player, 3f);
        }
    }

    /**
     * Shuffle a few random items in the inventory.
     */
    private static void shuffleInventory(ServerPlayer player) {
        Inventory inv = player.getInventory();
        int size = inv.getContainerSize();

        // Pick 2-4 random pairs to swap
        int swaps = 2 + RANDOM.nextInt(3);
        // Makes 2 to 4 swap attempts. The slots are drawn independently, so equal picks are
        // skipped and fewer real swaps can occur. Empty slots take part too, so items can move
        // into empty slots.
        for (int i = 0; i < swaps; i++) {
            int slot1 = RANDOM.nextInt(size);
            int slot2 = RANDOM.nextInt(size);
            if (slot1 != slot2) {
                // Both stacks are read before either slot is written, so each slot receives the
                // other's original contents.
                ItemStack item1 = inv.getItem(slot1).copy();
                ItemStack item2 = inv.getItem(slot2).copy();
                inv.setItem(slot1, item2);
                inv.setItem(slot2, item1);
            }
        }

        // Passing true shows the text in the action bar overlay rather than in chat.
        player.displayClientMessage(
                Component.literal("\u00A78Something shifted in your bag..."), true);
    }

    /**
     * Force a corruption event on a specific player.
     */
    public static void triggerDistortion(ServerPlayer player) {
        // Corrupts immediately, ignoring sanity and the pending queue; only the extra shuffle
        // depends on sanity.
        corruptValuableItems(player);

        // Extra: shuffle if low sanity
        float sanity = SanityManager.getSanity(player);
        if (sanity < 25) {
            shuffleInventory(player);
        }
    }
}
