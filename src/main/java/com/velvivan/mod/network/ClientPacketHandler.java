/*
 * Turns packets received on the client into visual or game effects. Each handler queues its work
 * with enqueueWork so it runs on the client's main thread, then marks the packet handled right
 * away, before that queued work has run. The jumpscare, sanity, fog and glitch state lives in the
 * overlay and darkness classes; these methods only set that state or trigger effects there.
 */
package com.velvivan.mod.network;

import com.velvivan.mod.client.DarknessHandler;
import com.velvivan.mod.client.JumpscareOverlay;
import com.velvivan.mod.client.UICorruptionOverlay;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class ClientPacketHandler {

    public static void handleJumpscare(final JumpscarePayload payload, final CustomPayloadEvent.Context context) {
        context.enqueueWork(() -> {
            JumpscareOverlay.triggerJumpscare();
        });
        context.setPacketHandled(true);
    }

    public static void handleSanitySync(final SanitySyncPayload payload, final CustomPayloadEvent.Context context) {
        context.enqueueWork(() -> {
            // The float goes to the overlay as it arrives, with no range check or clamping here.
            UICorruptionOverlay.setClientSanity(payload.sanity);
        });
        context.setPacketHandled(true);
    }

    public static void handleWorldEvent(final WorldEventPayload payload, final CustomPayloadEvent.Context context) {
        context.enqueueWork(() -> {
            // All three flags are overwritten on every packet, so each packet must carry the full
            // state, not a change.
            DarknessHandler.isHeavyFogActive = payload.heavyFog;
            DarknessHandler.isRedMoonActive = payload.redMoon;
            DarknessHandler.isBloodFogActive = payload.bloodFog;
        });
        context.setPacketHandled(true);
    }

    public static void handleUltimateScare(final UltimateScarePayload payload, final CustomPayloadEvent.Context context) {
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.getInstance();
            // The player is null while no world is loaded, and then both the message and the
            // shutdown are skipped.
            if (mc.player != null) {
                // Passing true shows the text above the hotbar rather than in chat.
                mc.player.displayClientMessage(Component.literal("§0§k...§r§4 It found you. §0§k..."), true);
                // Closes the game two seconds after the message
                new Thread(() -> {
                    try {
                        Thread.sleep(2000);
                        // The wait runs on a separate thread so the main thread keeps drawing the
                        // message in the meantime; if the sleep is interrupted, the exception is
                        // swallowed and the game stays open.
                        mc.stop();
                    } catch (Exception ignored) {}
                }).start();
            }
        });
        context.setPacketHandled(true);
    }

    public static void handleGlitchEffect(final GlitchEffectPayload payload, final CustomPayloadEvent.Context context) {
        context.enqueueWork(() -> {
            // Only glitch type 0 has an effect; any other value is received and then ignored.
            if (payload.glitchType == 0) {
                DarknessHandler.triggerTextureBlackout();
            }
        });
        context.setPacketHandled(true);
    }
}
