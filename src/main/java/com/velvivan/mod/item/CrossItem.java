/*
 * A holy-cross item that, on the server, removes every entity whose runtime class lies in the
 * mod's custom entity package within reach of the user. A successful use plays a sound, sprays
 * flash particles, costs one durability and starts a cooldown. Uses that find nothing cost
 * nothing.
 */
package com.velvivan.mod.item;

import com.velvivan.mod.sound.ParanoiaSounds;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Holy Cross — right-click to dispel nearby paranoia entities.
 * Removes all entities of this mod's custom entity package within 25 blocks.
 * (+1 Durability loss)
 */
public class CrossItem extends Item {

    public CrossItem(Properties props) {
        // Five durability and one point per successful use means the cross breaks on its fifth
        // banishment.
        super(props.stacksTo(1).durability(5));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide) {
            ServerPlayer sp = (ServerPlayer) player;
            ServerLevel sl  = (ServerLevel) level;

            // Grows the player's box by 25 blocks on every side, so the search covers a cube, not
            // a sphere.
            AABB box = sp.getBoundingBox().inflate(25.0);
            // Matching on the class name catches every entity class in that package without
            // listing them; anything outside it, vanilla mobs included, is left alone.
            List<Entity> entities = sl.getEntities((Entity) null, box,
                e -> e.getClass().getName().startsWith("com.velvivan.mod.entity.custom."));

            if (!entities.isEmpty()) {
                for (Entity e : entities) {
                    e.discard();
                }
                level.playSound(null, sp.blockPosition(),
                    ParanoiaSounds.CROSS_USE.get(), SoundSource.PLAYERS, 1.5F, 1.0F);
                // 20 flashes scattered within 2 blocks horizontally and 1 block vertically around
                // a point one block above the player's feet.
                for (int i = 0; i < 20; i++) {
                    double px = sp.getX() + (level.random.nextDouble() - 0.5) * 4.0;
                    double py = sp.getY() + 1.0 + (level.random.nextDouble() - 0.5) * 2.0;
                    double pz = sp.getZ() + (level.random.nextDouble() - 0.5) * 4.0;
                    sl.sendParticles(ParticleTypes.FLASH,
                        px, py, pz, 1, 0, 0, 0, 0);
                }
                if (!sp.isCreative()) {
                    stack.setDamageValue(stack.getDamageValue() + 1);
                    // Once damage reaches the maximum of 5, the stack is removed instead of
                    // sitting at zero durability.
                    if (stack.getDamageValue() >= stack.getMaxDamage()) {
                        stack.shrink(1);
                    }
                }
                sp.displayClientMessage(
                    Component.literal("§eThe holy symbol repels the darkness."), true);
                // 100 ticks (5 s) of cooldown, applied only after a use that removed something.
                sp.getCooldowns().addCooldown(this, 100);
                return InteractionResultHolder.success(stack);
            } else {
                sp.displayClientMessage(
                    Component.literal("§7Nothing is nearby..."), true);
                // A fail result here puts no cooldown or durability cost on a use that finds
                // nothing.
                return InteractionResultHolder.fail(stack);
            }
        }
        // On the client side the cross does nothing and passes; all effects come from the server
        // branch.
        return InteractionResultHolder.pass(stack);
    }
}
