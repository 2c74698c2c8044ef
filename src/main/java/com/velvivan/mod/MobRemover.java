package com.velvivan.mod;

import com.velvivan.mod.entity.custom.BleedingEntity;
import com.velvivan.mod.entity.custom.CrawlerEntity;
import com.velvivan.mod.entity.custom.DemonEntity;
import com.velvivan.mod.entity.custom.KillerEntity;
import com.velvivan.mod.entity.custom.ShadowEntity;
import com.velvivan.mod.entity.custom.ShapeshifterEntity;
import com.velvivan.mod.entity.custom.StalkerEntity;
import com.velvivan.mod.entity.custom.WatcherEntity;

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
            // Keep the mod's own monsters; every other monster is prevented from joining
            if (entity instanceof DemonEntity ||
                    entity instanceof StalkerEntity ||
                    entity instanceof ShapeshifterEntity ||
                    entity instanceof CrawlerEntity ||
                    entity instanceof WatcherEntity ||
                    entity instanceof KillerEntity ||
                    entity instanceof BleedingEntity ||
                    entity instanceof ShadowEntity) {
                return;
            }
            // Cancelling stops the entity from being added to the level at all.
            event.setCanceled(true);
        }
    }
}
