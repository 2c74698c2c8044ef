/*
 * Builds fake chat, system, render-error and disconnect lines from fixed string pools and sends
 * each one to a single player as a system message. sendRandomFakeMessage picks a category and uses
 * SanityManager's sanity to decide whether render errors are allowed. The other senders are public
 * and can also be called on their own. All randomness comes from one shared Random.
 */
package com.velvivan.mod;

import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Sends fake chat messages that mimic server messages, friend messages,
 * or admin messages.
 * Also simulates OpenGL errors and fake disconnects.
 */
public class ChatParanoia {

    private static final Random RANDOM = new Random();

    /**
     * Sender names for fake chat lines; one message in five uses the player's own profile name
     * instead.
     */
    private static final String[] FAKE_FRIEND_NAMES = {
            "Steve", "Alex", "Notch", "Herobrine", "Dream", "Entity303",
            "jeb_", "Dinnerbone", "Player", "???", "NULL"
    };

    private static final String[] FAKE_FRIEND_MESSAGES = {
            "turn around",
            "he's behind you",
            "don't move",
            "I can see you",
            "run. now.",
            "why are you still playing?",
            "it knows where you are",
            "check behind the door",
            "I hear breathing",
            "don't look up",
            "who else is on your world?",
            "something is wrong with your game",
            "I didn't send this message",
            "help me",
            "it's inside your walls",
            "leave the cave NOW",
            "you shouldn't have come here"
    };

    /**
     * Each entry begins with a § formatting code, which the client renders as colour rather than
     * as text.
     */
    private static final String[] FAKE_SYSTEM_MESSAGES = {
            "§7[Server: Your world has been copied]",
            "§7[Notification: Don't turn around]",
            "§7[Server] Unusual activity detected on your account",
            "§7[Server] Another player has joined from your IP address",
            "§7[Warning] World file corruption detected — backup recommended",
            "§7[Server] Player data mismatch — identity verification failed",
            "§7[System] Chunk 0,0 has been accessed by an unknown entity",
            "§7[Server] Your coordinates have been logged",
            "§7[AntiCheat] Suspicious movement pattern detected",
            "§7[System] Save file modified externally",
            "§7[Server] Connection will terminate in 30 seconds",
            "§7[Notification] Someone is watching your stream",
            "§7[System] Memory allocation error — entity overflow in chunk",
            "§7[Server] Admin has been notified of your location"
    };

    /**
     * Only the GL_OUT_OF_MEMORY entry contains "entity at ", so it is the only one that gets the
     * player's coordinates appended by sendFakeOpenGLError.
     */
    private static final String[] FAKE_OPENGL_ERRORS = {
            "§c[LWJGL] OpenGL Error: 1286 (GL_INVALID_FRAMEBUFFER_OPERATION)",
            "§c[LWJGL] OpenGL Error: 1281 (GL_INVALID_VALUE) — entity_shadow.vsh",
            "§4FATAL: Shader compilation failed — unknown entity in render pipeline",
            "§c[Render] GL_OUT_OF_MEMORY: Failed to allocate texture for entity at ",
            "§c[LWJGL] Exception in thread \"Render thread\" java.lang.NullPointerException",
            "§c[OpenGL] Error 0x0502: Invalid operation during entity render pass",
            "§4[CRITICAL] Framebuffer corrupted — visual artifacts may occur",
            "§c[Render] WARNING: Unexpected vertex data in chunk render — possible memory corruption",
            "§c[LWJGL] Native crash in libGL: segfault at address 0x00000000DEADBEEF",
            "§c[OpenGL] Error: Texture ID -1 bound to unknown sampler — shader 'paranoia:entity_unknown'",
            "§4[JVM] EXCEPTION_ACCESS_VIOLATION (0xc0000005) at RenderSystem.glDrawArrays+0x2A"
    };

    private static final String[] FAKE_DISCONNECT_WARNINGS = {
            "§c[Server] Connection timeout in 5... 4... 3...",
            "§cInternal Exception: io.netty.handler.timeout.ReadTimeoutException",
            "§cConnection lost: Timed out",
            "§c[Server] Your session has expired. Reconnecting...",
            "§cFailed to synchronize player data with authentication servers",
            "§c[Network] Packet overflow detected — connection unstable",
            "§cInternal Exception: java.io.IOException: An established connection was aborted by the software in your host machine"
    };

    /**
     * Send a random fake message to the player.
     */
    public static void sendRandomFakeMessage(ServerPlayer player) {
        float sanity = SanityManager.getSanity(player);
        // Each of the four cases has an equal chance. At sanity 25 or more, case 2 falls back to a
        // system message, so system messages make up half of all picks. Below 25, each category
        // gets one quarter.
        int type = RANDOM.nextInt(4);

        switch (type) {
            case 0 -> sendFakeFriendMessage(player);
            case 1 -> sendFakeSystemMessage(player);
            case 2 -> {
                if (sanity < 25f) {
                    sendFakeOpenGLError(player);
                } else {
                    sendFakeSystemMessage(player);
                }
            }
            case 3 -> sendFakeDisconnectWarning(player);
        }
    }

    /**
     * Send a fake message pretending to be from a friend.
     */
    public static void sendFakeFriendMessage(ServerPlayer player) {
        // The name and the message are drawn separately, so any name can pair with any line.
        String fakeName = FAKE_FRIEND_NAMES[RANDOM.nextInt(FAKE_FRIEND_NAMES.length)];
        String fakeMsg = FAKE_FRIEND_MESSAGES[RANDOM.nextInt(FAKE_FRIEND_MESSAGES.length)];

        // 1 in 5 chance to use the player's own name
        if (RANDOM.nextInt(5) == 0) {
            fakeName = player.getGameProfile().getName();
        }

        // Formatted as "<name> text" to look like an ordinary player chat line, though it is sent
        // as a system message.
        Component msg = Component.literal("<" + fakeName + "> " + fakeMsg);
        player.sendSystemMessage(msg);
    }

    /**
     * Send a fake server/system message.
     */
    public static void sendFakeSystemMessage(ServerPlayer player) {
        String msg = FAKE_SYSTEM_MESSAGES[RANDOM.nextInt(FAKE_SYSTEM_MESSAGES.length)];
        player.sendSystemMessage(Component.literal(msg));
    }

    /**
     * Simulate an OpenGL rendering error (as chat message).
     */
    public static void sendFakeOpenGLError(ServerPlayer player) {
        String error = FAKE_OPENGL_ERRORS[RANDOM.nextInt(FAKE_OPENGL_ERRORS.length)];
        // If it ends with a position-like suffix, add the player's coordinates
        if (error.contains("entity at ")) {
            error += "(" + (int)player.getX() + ", " + (int)player.getY() + ", " + (int)player.getZ() + ")";
        }
        player.sendSystemMessage(Component.literal(error));

        // Sometimes follow up with another error
        if (RANDOM.nextInt(3) == 0) {
            String followUp = "§c[LWJGL] " + (RANDOM.nextInt(5) + 1) + " error(s) suppressed. Check log for details.";
            player.sendSystemMessage(Component.literal(followUp));
        }
    }

    /**
     * Simulate a fake disconnect warning.
     */
    public static void sendFakeDisconnectWarning(ServerPlayer player) {
        // Picks one warning with equal chance and sends it once, with no follow-up.
        String warning = FAKE_DISCONNECT_WARNINGS[RANDOM.nextInt(FAKE_DISCONNECT_WARNINGS.length)];
        player.sendSystemMessage(Component.literal(warning));
    }
}
