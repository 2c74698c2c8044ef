// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl: a player's connection.
package net.minecraft.server.network;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.ClientboundDisconnectPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;

/**
 * A disconnect is logged to the player and removes it from the player list; chat is broadcast
 * unless its event is cancelled.
 */
public class ServerGamePacketListenerImpl {
    private final MinecraftServer server;
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public void send(ClientboundDisconnectPacket packet) { disconnect(packet.reason()); }

    public void disconnect(Component reason) {
        player.received.add("disconnect: " + reason.getString());
        server.getPlayerList().remove(player);
    }

    public void handleChat(String message) {
        if (MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player, Component.literal(message)))) return;
        server.getPlayerList().broadcastSystemMessage(
                Component.literal("<" + player.getGameProfile().getName() + "> " + message), false);
    }
}
