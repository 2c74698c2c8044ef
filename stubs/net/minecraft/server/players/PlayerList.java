// Stand-in for Minecraft's net.minecraft.server.players.PlayerList: logins, logouts and broadcasts.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * Logging in adds the player to the list and to its level, logging out undoes both, and each posts
 * its Forge event.
 */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> getPlayers() { return players; }

    /** In a single-player server the first player is the local client's player. */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.serverLevel().addPlayer(player);
        if (server.isSingleplayer() && players.size() == 1) Minecraft.getInstance().followPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void remove(ServerPlayer player) {
        if (!players.remove(player)) return;
        player.serverLevel().removePlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
    }

    public void broadcastSystemMessage(Component message, boolean overlay) {
        List.copyOf(players).forEach(p -> p.sendSystemMessage(message, overlay));
    }
}
