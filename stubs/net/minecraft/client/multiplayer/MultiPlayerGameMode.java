// Stand-in for Minecraft's net.minecraft.client.multiplayer.MultiPlayerGameMode: item use runs on the client
// view, then on the server, which owns the inventory the client shows.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    public InteractionResult useItem(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (player.getCooldowns().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        // The client's guess at the inventory is dropped for the server's, as a sync would do.
        Inventory inventory = player.getInventory();
        ItemStack[] stacks = new ItemStack[inventory.getContainerSize()];
        ItemStack[] before = new ItemStack[stacks.length];
        for (int i = 0; i < stacks.length; i++) {
            stacks[i] = inventory.getItem(i);
            before[i] = stacks[i].copy();
        }
        InteractionResult result = stack.use(minecraft.level, player, hand).getResult();
        for (int i = 0; i < stacks.length; i++) {
            stacks[i].setCount(before[i].getCount());
            stacks[i].setDamageValue(before[i].getDamageValue());
            inventory.setItem(i, stacks[i]);
        }
        ServerPlayer serverPlayer = (ServerPlayer) player;
        serverPlayer.gameMode.useItem(serverPlayer, serverPlayer.serverLevel(), stack, hand);
        return result;
    }
}
