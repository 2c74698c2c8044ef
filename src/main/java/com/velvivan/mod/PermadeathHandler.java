/*
 * Enforces a permadeath rule on the server side through Forge bus events. On login it shows a
 * two-line warning in chat. When a server player dies in a singleplayer world, it disconnects the
 * player. A separate thread then halts the server and recursively deletes the world's folder,
 * logging whether anything was left behind.
 */
package com.velvivan.mod;

import com.mojang.logging.LogUtils;

import java.io.File;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = ParanoiaMod.MODID)
public class PermadeathHandler {

    private static final Logger LOGGER = LogUtils.getLogger();

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        // The false argument sends both lines to chat rather than the action bar.
        serverPlayer.displayClientMessage(
                Component.literal("")
                        .append(Component.literal("⚠ WARNING: ").withStyle(
                                ChatFormatting.RED,
                                ChatFormatting.BOLD))
                        .append(Component.literal(
                                "THIS IS A ONE-TIME RECORDING.").withStyle(
                                ChatFormatting.GRAY)),
                false);

        serverPlayer.displayClientMessage(
                Component.literal("   IF YOU DIE, THE TAPE WILL BE ERASED FOREVER.")
                        .withStyle(
                                ChatFormatting.DARK_RED,
                                ChatFormatting.ITALIC),
                false);
    }

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        MinecraftServer server = player.getServer();
        if (server == null) return;

        // Only singleplayer worlds are erased; on other servers a death goes through unchanged.
        if (!server.isSingleplayer()) return;

        // The player is disconnected first, so the client leaves before the server shuts down
        // beneath it.
        player.connection.disconnect(
                Component.literal(
                                "THE TAPE HAS BEEN CORRUPTED.\nTHERE IS NOTHING LEFT.")
                        .withStyle(
                                ChatFormatting.DARK_RED,
                                ChatFormatting.BOLD));

        // Run off the server thread: halt(true) waits for the server to finish its shutdown save,
        // which it could never do if called from the server thread itself.
        new Thread(() -> {
            try {
                var worldFolder = server.getWorldPath(LevelResource.ROOT);
                // LevelResource.ROOT resolves to the world folder followed by a "." component, so
                // taking the parent yields the world folder itself.
                File worldDir = worldFolder.toFile().getParentFile();
                String worldName = worldDir.getName();

                LOGGER.warn("PARANOIA: Erasing tape (world: {})...", worldName);
                // halt(true) blocks until shutdown has finished, so the save no longer writes into
                // the folder when deletion starts.
                server.halt(true);
                deleteDirectory(worldDir);
                // File.delete reports failure only through its return value, which is ignored, so
                // the folder's existence is checked afterwards instead.
                if (worldDir.exists()) LOGGER.error("PARANOIA: Tape not fully erased (world: {})", worldName);
                else LOGGER.warn("PARANOIA: Tape erased.");
            } catch (Exception e) {
                LOGGER.error("PARANOIA: Failed to erase tape", e);
            }
        }).start();
    }

    /**
     * Depth-first deletion that removes children before their parent, because File.delete cannot
     * remove a non-empty directory. listFiles returns null for a non-directory or on an I/O error,
     * and then only dir.delete is tried.
     */
    private static void deleteDirectory(File dir) {
        if (!dir.exists()) return;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) deleteDirectory(f);
                else f.delete();
            }
        }
        dir.delete();
    }
}
