/*
 * Runs server-side world events driven by player sanity. Each server tick counts down the running
 * event, and every 100 ticks with no event running it averages all players' sanity; below 40 there
 * is a 1-in-300 chance of starting one of four events, chosen evenly. Three of the events set a
 * flag and a duration in ticks, while the fourth removes hostile mobs at once and sets no timer.
 * The three public flags and eventTimer are shared static state, and every flag change is pushed
 * to all clients through syncWorldState.
 */
package com.velvivan.mod;

import com.velvivan.mod.network.ParanoiaNetworking;
import com.velvivan.mod.network.WorldEventPayload;

import java.util.List;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "paranoia")
public class WorldDirector {
    private static final Random RANDOM = new Random();
    
    public static boolean isHeavyFogActive = false;
    public static boolean isRedMoonActive = false;

    public static boolean isBloodFogActive = false;
    /**
     * Ticks left for the current flagged event; at 0 or below no event is running, and a new one
     * may start.
     */
    public static int eventTimer = 0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase counts, so the timer steps once per server tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        int tickCount = server.getTickCount();
        if (eventTimer > 0) {
            eventTimer--;
            // Clearing all three flags together is enough because the check below lets only one
            // timed event run at a time.
            if (eventTimer <= 0) {
                isHeavyFogActive = false;
                isRedMoonActive = false;
                isBloodFogActive = false;
                syncWorldState();
            }
        }

        // At one check per 100 ticks and a 1/300 chance, a server kept below 40 average sanity
        // waits on average 300 checks, or 30000 ticks, for an event.
        if (tickCount % 100 == 0 && eventTimer <= 0) {
            float avgSanity = calculateAverageSanity(server);
            if (avgSanity < 40.0f) {
                if (RANDOM.nextInt(300) == 0) {
                    int r = RANDOM.nextInt(4);
                    if (r == 0) triggerHeavyFog();
                    else if (r == 1) triggerTheRapture(server);
                    else if (r == 2) triggerRedMoon();
                    else triggerBloodFog();
                }
            }
        }
    }

    private static float calculateAverageSanity(MinecraftServer server) {
        float total = 0;
        int count = 0;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            total += SanityManager.getSanity(player);
            count++;
        }
        // With no players the average is 100, which is above the 40 threshold, so an empty server
        // never starts an event.
        return count == 0 ? 100 : total / count;
    }

    /**
     * Durations are in server ticks: 2400 for heavy fog, and 3600 for red moon and blood fog. The
     * sync sends the new flag straight away.
     */
    private static void triggerHeavyFog() { isHeavyFogActive = true; eventTimer = 2400; syncWorldState(); }
    private static void triggerRedMoon() { isRedMoonActive = true; eventTimer = 3600; syncWorldState(); }
    private static void triggerBloodFog() { isBloodFogActive = true; eventTimer = 3600; syncWorldState(); }

    private static void triggerTheRapture(MinecraftServer server) {
        for (ServerLevel level : server.getAllLevels()) {
            // The box spans 200000 blocks on each horizontal axis and 2000 vertically, so any
            // loaded monster inside those bounds is found.
            AABB box = new AABB(-100000, -1000, -100000, 100000, 1000, 100000);
            List<Monster> hostiles = level.getEntitiesOfClass(Monster.class, box, e -> true);
            for (Entity e : hostiles) {
                // Wither and Ender Dragon are Monster subclasses and are kept; every other hostile
                // is removed through discard rather than killed.
                if (!(e instanceof WitherBoss) && 
                    !(e instanceof EnderDragon)) {
                    e.discard();
                }
            }
        }
        // Rapture sets no flag or timer, so nothing is synced, and another event can start at the
        // next 100-tick check.
        server.getPlayerList().broadcastSystemMessage(Component.literal("§8It is quiet now."), false);
    }

    public static void syncWorldState() {
        // The payload carries the heavy fog, red moon and blood fog flags and goes to every
        // connected player.
        ParanoiaNetworking.INSTANCE.send(new WorldEventPayload(isHeavyFogActive, isRedMoonActive, isBloodFogActive), PacketDistributor.ALL.noArg());
    }
}
