/*
 * Keeps per-player sanity (0–100), day counts and void-trip state in static maps keyed by UUID.
 * All updates are driven by the END phase of server-side player ticks. Outside the void dimension,
 * once per second it refills food and drains sanity by light level, scaled by a day-based
 * multiplier. At zero sanity it sends the player to the void, below 50 it triggers random events,
 * and each second it syncs sanity to the client. Inside the void it counts ticks and returns the
 * player to the stored position and dimension on a fall below y -30 or after 600 ticks.
 */
package com.velvivan.mod;

import com.velvivan.mod.network.JumpscarePayload;
import com.velvivan.mod.network.ParanoiaNetworking;
import com.velvivan.mod.network.SanitySyncPayload;
import com.velvivan.mod.world.dimension.ModDimensions;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Tracks per-player sanity and handles sanity degradation/effects.
 * State is kept in static in-memory maps keyed by player UUID.
 */
@Mod.EventBusSubscriber(modid = "paranoia")
public class SanityManager {

    /**
     * Missing entries read as 100; every write goes through setSanity, which clamps the value.
     */
    private static final Map<UUID, Float> playerSanity = new HashMap<>();
    private static final Map<UUID, Integer> playerDays = new HashMap<>();
    private static final Map<UUID, Integer> voidTicks = new HashMap<>();
    /**
     * Position x, y, z captured as the player's return point whenever sanity is found at zero.
     */
    private static final Map<UUID, double[]> voidReturnPos = new HashMap<>();
    private static final Map<UUID, ResourceKey<Level>> voidReturnLevel = new HashMap<>();

    public static float getSanity(Player player) {
        return playerSanity.getOrDefault(player.getUUID(), 100f);
    }

    public static void setSanity(Player player, float value) {
        // Clamps to [0, 100]: a value of -2 is stored as 0 and 120 is stored as 100.
        playerSanity.put(player.getUUID(), Math.max(0, Math.min(100, value)));
    }

    public static void decreaseSanity(Player player, float amount) {
        setSanity(player, getSanity(player) - amount);
    }

    public static int getDaysSurvived(Player player) {
        return playerDays.getOrDefault(player.getUUID(), 0);
    }

    /**
     * Maps days to multiplier: 0–1 gives 1.0, 2 gives 1.5, 3–4 gives 2.0, 5–6 gives 3.0, 7 or more
     * gives 4.0.
     */
    public static float getDifficultyMultiplier(Player player) {
        int days = getDaysSurvived(player);
        if (days <= 1) return 1.0f;
        if (days == 2) return 1.5f;
        if (days <= 4) return 2.0f;
        if (days <= 6) return 3.0f;
        return 4.0f;
    }

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only seeds players with no entry. onPlayerQuit clears nothing, so sanity carries over a
        // relog within the same server run.
        if (!playerSanity.containsKey(event.getEntity().getUUID())) {
            playerSanity.put(event.getEntity().getUUID(), 100f);
        }
    }

    @SubscribeEvent
    public static void onPlayerQuit(PlayerEvent.PlayerLoggedOutEvent event) {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player tick events fire in both START and END phases and on both logical sides; only
        // server END runs the logic, once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.level().isClientSide()) return;
        ServerPlayer player = (ServerPlayer) event.player;

        // Track days (every 24000 ticks = ~20 min of playtime, treat as days)
        if (player.tickCount % 24000 == 0 && player.tickCount > 0) {
            playerDays.merge(player.getUUID(), 1, Integer::sum);
        }

        // --- VOID DIMENSION HANDLING ---
        ServerLevel voidLevel =
                player.server.getLevel(ModDimensions.VOID_LEVEL_KEY);

        if (voidLevel != null && player.level() == voidLevel) {
            // merge returns the updated count, so the first tick spent in the void yields 1.
            int ticks = voidTicks.merge(player.getUUID(), 1, Integer::sum);

            // Falling into infinity → force teleport back
            if (player.getY() < -30) {
                // The entries are cleared so the next trip starts fresh. The player goes back to the
                // dimension they left; without a stored position they land at (0, 100, 0) in the
                // overworld.
                voidTicks.remove(player.getUUID());
                double[] pos = voidReturnPos.remove(player.getUUID());
                ResourceKey<Level> home = voidReturnLevel.remove(player.getUUID());
                ServerLevel returnLevel = home != null ? player.server.getLevel(home) : player.server.overworld();
                if (pos != null) {
                    player.teleportTo(returnLevel, pos[0], pos[1], pos[2],
                            0f, 0f);
                } else {
                    player.teleportTo(returnLevel, 0, 100, 0,
                            0f, 0f);
                }
                ParanoiaNetworking.INSTANCE.send(
                        new JumpscarePayload(),
                        PacketDistributor.PLAYER.with(player));
                setSanity(player, 25f);
                player.displayClientMessage(
                        Component.literal(
                                "§4Something grabbed you and pulled you back."), true);
                player.addEffect(
                        new MobEffectInstance(
                                MobEffects.DARKNESS, 100, 0, false, false));
                player.addEffect(
                        new MobEffectInstance(
                                MobEffects.CONFUSION, 80, 0, false, false));
                return;
            }

            // 30 seconds in void → force return
            if (ticks >= 600) {
                voidTicks.remove(player.getUUID());
                double[] pos = voidReturnPos.remove(player.getUUID());
                ResourceKey<Level> home = voidReturnLevel.remove(player.getUUID());
                ServerLevel returnLevel = home != null ? player.server.getLevel(home) : player.server.overworld();
                if (pos != null) {
                    player.teleportTo(returnLevel, pos[0], pos[1], pos[2],
                            0f, 0f);
                } else {
                    player.teleportTo(returnLevel, 0, 100, 0,
                            0f, 0f);
                }
                setSanity(player, 30f);
                player.displayClientMessage(
                        Component.literal(
                                "§8...you wake up. Something followed you back."), true);
            }
            // While in the void, the function returns here every tick, which skips the food
            // refill, sanity drain and client sync below.
            return;
        }

        // The logic below runs on every 20th tick of the player's tickCount, about once a second.
        if (player.tickCount % 20 != 0) return; // run every second

        // Keep hunger and saturation full
        player.getFoodData().setFoodLevel(20);
        player.getFoodData().setSaturation(20f);

        float diff = getDifficultyMultiplier(player);

        // Sanity drain based on light level
        float light = player.level().getMaxLocalRawBrightness(player.blockPosition());

        // Example: on day 3 (multiplier 2.0), darkness drains 1.0 per second, taking 100 seconds
        // from full to zero, while light drains 0.1 per second.
        if (light < 5) {
            decreaseSanity(player, 0.5f * diff);
        } else {
            decreaseSanity(player, 0.05f * diff);
        }

        float sanity = getSanity(player);

        // Sanity zero → force into void
        if (sanity <= 0) {
            // The return position, dimension and counter are reset on every check while sanity
            // stays at 0, even if the void level is missing.
            voidReturnPos.put(player.getUUID(),
                    new double[]{player.getX(), player.getY(), player.getZ()});
            voidReturnLevel.put(player.getUUID(), player.level().dimension());
            voidTicks.put(player.getUUID(), 0);
            ServerLevel voidLevelTarget =
                    player.server.getLevel(ModDimensions.VOID_LEVEL_KEY);
            // The teleport only happens when the void level exists. The player lands at (0, 10, 0)
            // in it, where the void branch above takes over on the next tick.
            if (voidLevelTarget != null && player.level() != voidLevelTarget) {
                player.teleportTo(voidLevelTarget, 0, 10, 0, 0f, 0f);
                player.displayClientMessage(
                        Component.literal(
                                "§4You wanted me to appear."), true);
            }
        } else if (sanity < 50) {
            EventTriggers.triggerRandomEvent(player, sanity);
        }

        // Sync to client
        ParanoiaNetworking.INSTANCE.send(
                new SanitySyncPayload(sanity),
                PacketDistributor.PLAYER.with(player));
    }
}
