/*
 * Supplies the default attribute set of each custom mob when the mod bus fires
 * EntityAttributeCreationEvent, on both client and server because no Dist is given. Each line
 * builds the builder returned by that entity's static createAttributes and stores it under the
 * registered type. This gives living entities of these types their health, speed and similar
 * values when they are created.
 */
package com.velvivan.mod.event;

import com.velvivan.mod.entity.ParanoiaModEntities;
import com.velvivan.mod.entity.custom.AngelEntity;
import com.velvivan.mod.entity.custom.BleedingEntity;
import com.velvivan.mod.entity.custom.BloodEntity;
import com.velvivan.mod.entity.custom.CinematicEntity;
import com.velvivan.mod.entity.custom.CrawlerEntity;
import com.velvivan.mod.entity.custom.DarkEntity;
import com.velvivan.mod.entity.custom.DarkerEntity;
import com.velvivan.mod.entity.custom.DemonEntity;
import com.velvivan.mod.entity.custom.ENKLEntity;
import com.velvivan.mod.entity.custom.KillerEntity;
import com.velvivan.mod.entity.custom.PhaseEntity;
import com.velvivan.mod.entity.custom.ShadowEntity;
import com.velvivan.mod.entity.custom.ShapeshifterEntity;
import com.velvivan.mod.entity.custom.SpectatorEntity;
import com.velvivan.mod.entity.custom.StalkerEntity;
import com.velvivan.mod.entity.custom.TwoXEntity;
import com.velvivan.mod.entity.custom.WatcherEntity;
import com.velvivan.mod.entity.custom.ZeroXEntity;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "paranoia", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEventBusEvents {

    @SubscribeEvent
    public static void entityAttributeEvent(EntityAttributeCreationEvent event) {
        // The order matches the renderer list in ModClientEvents; a new mob needs an entry in both
        // handlers.
        event.put(ParanoiaModEntities.DEMON.get(), DemonEntity.createAttributes().build());
        event.put(ParanoiaModEntities.STALKER.get(), StalkerEntity.createAttributes().build());
        event.put(ParanoiaModEntities.SHAPESHIFTER.get(), ShapeshifterEntity.createAttributes().build());
        event.put(ParanoiaModEntities.CRAWLER.get(), CrawlerEntity.createAttributes().build());
        // The Watcher's 999 health pairs with a hurt override that refuses all damage.
        event.put(ParanoiaModEntities.WATCHER.get(), WatcherEntity.createAttributes().build());

        event.put(ParanoiaModEntities.KILLER.get(), KillerEntity.createAttributes().build());
        event.put(ParanoiaModEntities.BLEEDING.get(), BleedingEntity.createAttributes().build());
        // The Shadow gets 1 health, no speed or attack damage and a 50-block follow range; it
        // moves only by setting its own position in its tick.
        event.put(ParanoiaModEntities.SHADOW.get(), ShadowEntity.createAttributes().build());
        event.put(ParanoiaModEntities.ZEROX.get(), ZeroXEntity.createAttributes().build());
        event.put(ParanoiaModEntities.TWOX.get(), TwoXEntity.createAttributes().build());
        event.put(ParanoiaModEntities.CINEMATIC.get(), CinematicEntity.createAttributes().build());

        event.put(ParanoiaModEntities.ANGEL.get(), AngelEntity.createAttributes().build());
        event.put(ParanoiaModEntities.DARK.get(), DarkEntity.createAttributes().build());
        event.put(ParanoiaModEntities.DARKER.get(), DarkerEntity.createAttributes().build());
        // The Spectator's default speed of 0.5 set here is what its flee code raises to 0.7 on a
        // single instance.
        event.put(ParanoiaModEntities.SPECTATOR.get(), SpectatorEntity.createAttributes().build());
        event.put(ParanoiaModEntities.PHASE.get(), PhaseEntity.createAttributes().build());
        event.put(ParanoiaModEntities.ENKL.get(), ENKLEntity.createAttributes().build());
        event.put(ParanoiaModEntities.BLOOD.get(), BloodEntity.createAttributes().build());
    }
}
