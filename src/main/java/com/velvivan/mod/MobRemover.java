package com.velvivan.mod;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * EntityJoinLevelEvent also fires when saved entities load with their chunks, so existing monsters
 * are dropped on load, not only new spawns.
 */
@Mod.EventBusSubscriber(modid = "paranoia")
public class MobRemover {

    @SubscribeEvent
    public static void onEntityJoinWorld(EntityJoinLevelEvent event) {
        Entity entity = event.getEntity();

        // Only subclasses of Monster are filtered. Other entities join normally.
        if (entity instanceof Monster) {
            // Keep the mod's own monsters, every class of its entity package; every other monster is
            // prevented from joining
            if (entity.getClass().getName().startsWith("com.velvivan.mod.entity.custom.")) {
                return;
            }
            // Cancelling stops the entity from being added to the level at all.
            event.setCanceled(true);
        }
    }
}
