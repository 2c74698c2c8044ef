/*
 * Entry point of the mod. Its constructor wires the mod's registries, networking and client config
 * to the loading context. It adds lifecycle listeners for creative tabs, common setup and client
 * setup to the mod bus. It also registers the instance on the Forge event bus so onServerStarting
 * receives game events. Client setup subscribes the title-screen handler and adds a "Paranoia
 * Settings" button to the vanilla video settings screen.
 */
package com.velvivan.mod;

import com.mojang.logging.LogUtils;
import com.velvivan.mod.client.ParanoiaSettingsScreen;
import com.velvivan.mod.client.ParanoiaTitleScreen;
import com.velvivan.mod.entity.ParanoiaModEntities;
import com.velvivan.mod.item.ParanoiaModItems;
import com.velvivan.mod.network.ParanoiaNetworking;
import com.velvivan.mod.sound.ParanoiaSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.VideoSettingsScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(ParanoiaMod.MODID)
public class ParanoiaMod {
    
    public static final String MODID = "paranoia";
    public static final Logger LOGGER = LogUtils.getLogger();
    
    public ParanoiaMod(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();
        
        // Deferred registries attach to the mod bus here, before that bus fires its registration
        // events.
        ParanoiaModEntities.register(modEventBus);
        ParanoiaModItems.register(modEventBus);
        ParanoiaSounds.register(modEventBus);
        ParanoiaNetworking.register();
        ParanoiaConfig.register(context);
        
        modEventBus.addListener(this::clientSetup);
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::addCreative);
        
        // Game events such as ServerStartingEvent arrive on the Forge bus, not the mod bus, so the
        // instance must be registered here for @SubscribeEvent to fire.
        MinecraftForge.EVENT_BUS.register(this);
    }
    
    /**
     * Runs once for each creative tab being built. The key checks place the tools in Tools &
     * Utilities and the remaining items in Ingredients.
     */
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(ParanoiaModItems.CAMERA.get());
            event.accept(ParanoiaModItems.CASSETTE.get());
            event.accept(ParanoiaModItems.BATTERY.get());
            event.accept(ParanoiaModItems.CROSS.get());
        }
        if (event.getTabKey() == CreativeModeTabs.INGREDIENTS) {
            event.accept(ParanoiaModItems.OLD_KEY.get());
            event.accept(ParanoiaModItems.BLOOD_VIAL.get());
            event.accept(ParanoiaModItems.TORN_DIARY.get());
            event.accept(ParanoiaModItems.POCKET_WATCH.get());
            event.accept(ParanoiaModItems.RUSTY_NAIL.get());
            event.accept(ParanoiaModItems.BLOODY_BANDAGE.get());
            event.accept(ParanoiaModItems.CREEPY_DOLL.get());
            event.accept(ParanoiaModItems.ANCIENT_TOTEM.get());
            event.accept(ParanoiaModItems.SILVER_BULLET.get());
            event.accept(ParanoiaModItems.RITUAL_DAGGER.get());
            event.accept(ParanoiaModItems.HAUNTED_TAPE.get());
            event.accept(ParanoiaModItems.MIRROR_SHARD.get());
            event.accept(ParanoiaModItems.HEAVY_PADLOCK.get());
            event.accept(ParanoiaModItems.DRIED_HEART.get());
            event.accept(ParanoiaModItems.CRYPTIC_AMULET.get());
        }
    }
    
    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("Paranoia Mod Common Setup - Are you being watched?");
    }
    
    private void clientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the lambda to the main thread after the parallel setup phase.
        event.enqueueWork(() -> {
            // The class itself is registered, not an instance, so only static @SubscribeEvent
            // methods of ParanoiaTitleScreen receive events.
            MinecraftForge.EVENT_BUS.register(ParanoiaTitleScreen.class);

            // Init.Post fires after every screen initialisation, so the button is added again each
            // time the video settings screen is rebuilt, for example on resize.
            MinecraftForge.EVENT_BUS.addListener(
                (ScreenEvent.Init.Post e) -> {
                    if (e.getScreen() instanceof VideoSettingsScreen) {
                        Screen screen = e.getScreen();
                        // 150×20 button, 160 pixels from the right edge and 5 from the top. The
                        // current screen is passed in so the settings screen has a screen to
                        // return to.
                        e.addListener(Button.builder(
                                Component.literal("§cParanoia Settings"),
                                b -> Minecraft.getInstance().setScreen(
                                    new ParanoiaSettingsScreen(screen))
                            ).bounds(screen.width - 160, 5, 150, 20).build());
                    }
                });
        });
    }
    
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("Paranoia Mod Server Starting");
    }
}
