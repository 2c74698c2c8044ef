package com.velvivan.mod;

import com.velvivan.mod.entity.custom.ENKLEntity;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * ENKL CHAT PARTICIPATION - Listens for player messages and, while an ENKL exists
 * anywhere on the server, has ENKL RESPOND in chat after a short delay.
 */
@Mod.EventBusSubscriber(modid = "paranoia")
public class ENKLChatHandler {

	@SubscribeEvent
	public static void onPlayerChat(ServerChatEvent event) {
		// The player who sent the message
		ServerPlayer player = event.getPlayer();
		Level level = player.level();
		if (!(level instanceof ServerLevel serverLevel))
			return;
		// Find ENKLs anywhere on the server
		boolean enklAlive = false;
		// Every dimension is scanned, stopping at the first ENKL found. Only loaded entities
		// inside the box count.
		for (ServerLevel lvl : player.server.getAllLevels()) {
			// Use a large bounding box - ENKLs don't stay in one place
			List<ENKLEntity> enkls = lvl.getEntitiesOfClass(ENKLEntity.class, new AABB(-100000, -1000, -100000, 100000, 1000, 100000));
			if (!enkls.isEmpty()) {
				enklAlive = true;
				break;
			}
		}
		if (!enklAlive)
			return;
		String playerMessage = event.getMessage().getString();
		// The reply is chosen now, from the plain message text, before the delay.
		String response = ENKLEntity.getResponseForMessage(playerMessage);
		// Send the response after a delay (ENKL is "thinking")
		player.server.execute(() -> {
			// Sleeping on a separate thread keeps the server thread from blocking for 2 to 5
			// seconds. Each message starts its own thread.
			new Thread(() -> {
				try {
					Thread.sleep(2000 + (long) (Math.random() * 3000));
					// The broadcast is handed back to the server thread rather than sent from the
					// sleeping thread.
					player.server.execute(() -> {
						// false sends it to every player's chat, not the action bar.
						player.server.getPlayerList().broadcastSystemMessage(
								Component.literal("§7<ENKL> " + response), false);
					});
				} catch (InterruptedException e) {
					// Interrupted: no response is sent.
				}
			}).start();
		});
	}
}
