/*
 * Turns item durability into a camera battery: the damage value counts drain, and MAX_BATTERY
 * means empty. Sneak-use swaps in a battery from the inventory. Normal use checks for a cassette
 * and remaining charge. While the camera is held with a cassette, inventoryTick drains it each
 * tick and keeps night vision active. Drain runs five times faster when the holder's sanity is
 * below 30.
 */
package com.velvivan.mod.item;

import com.velvivan.mod.SanityManager;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class CameraItem extends Item {

    /**
     * 6000 ticks of drain at 1 per tick is 5 minutes of use; at the critical-sanity rate of 5 it
     * is 60 seconds.
     */
    public static final int MAX_BATTERY = 6000;

    public CameraItem(Properties props) {
        super(props.stacksTo(1).durability(MAX_BATTERY));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        if (player.isShiftKeyDown()) {
            boolean reloaded = false;
            // Search inventory for a battery
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                ItemStack invStack = player.getInventory().getItem(i);
                if (invStack.getItem() instanceof BatteryItem) {
                    reloaded = true;
                    if (!player.isCreative()) invStack.shrink(1);
                    break; 
                }
            }

            if (reloaded) {
                // Damage 0 means fully charged. This runs on both sides, and the server's value is
                // the one kept.
                stack.setDamageValue(0); // Charge to full
                // use() runs on client and server alike, so the message is shown only client-side
                // to avoid showing it twice.
                if (level.isClientSide) {
                    player.displayClientMessage(Component.literal("§aBattery Reloaded"), true);
                }
                return InteractionResultHolder.success(stack);
            }
            return InteractionResultHolder.pass(stack);
        }

        boolean hasCas = player.getInventory().contains(new ItemStack(ParanoiaModItems.CASSETTE.get()));
        if (!hasCas && !player.isCreative()) {
            if (level.isClientSide)
                player.displayClientMessage(Component.literal("§cRequires Cassette Tape to record."), true);
            return InteractionResultHolder.fail(stack);
        }

        int dmg = stack.getDamageValue();
        // Creative players may always start, even with an empty battery. The result only reports
        // success; draining happens in inventoryTick.
        if (dmg < MAX_BATTERY || player.isCreative()) {
            if (level.isClientSide) {
                player.displayClientMessage(Component.literal("§7[REC] Started"), true);
            }
            return InteractionResultHolder.success(stack);
        }
        if (level.isClientSide) {
            player.displayClientMessage(Component.literal("§cCamera battery empty."), true);
        }
        return InteractionResultHolder.fail(stack);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean held) {
        if (!(entity instanceof Player player)) return;
        // Compares by identity, so only this exact stack in either hand drains; a camera sitting
        // in another slot does not.
        boolean heldHand = player.getMainHandItem() == stack || player.getOffhandItem() == stack;
        if (!heldHand) return;

        int dmg = stack.getDamageValue();
        boolean hasCas = player.getInventory()
            .contains(new ItemStack(ParanoiaModItems.CASSETTE.get()));

        if (dmg < MAX_BATTERY && hasCas && !player.isCreative()) {
            // Battery drains slower when sanity is high, faster when sanity is low
            float sanity = SanityManager.getSanity(player);
            int drainRate = sanity < 30.0F ? 5 : 1; // Drain 5x faster when sanity is critical
            // Clamped so damage never passes MAX_BATTERY. For example, at 5998 with low sanity,
            // 5998 + 5 becomes 6000.
            stack.setDamageValue(Math.min(MAX_BATTERY, dmg + drainRate));
        }

        // dmg is the value from before this tick's drain. A camera at 5999 therefore still grants
        // night vision on the tick it empties. The 240-tick effect is renewed every tick while the
        // conditions hold.
        if (dmg < MAX_BATTERY || player.isCreative()) {
            if (hasCas) {
                // Night Vision only if charged AND cassette present (cassette is film)
                player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 240, 0, false, false, false));
            }
        }
    }

    /**
     * The bar appears as soon as any charge has been drained.
     */
    @Override
    public boolean isBarVisible(ItemStack stack) {
        // Show if damaged
        return stack.getDamageValue() > 0;
    }
}
