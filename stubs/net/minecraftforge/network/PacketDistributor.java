// Stand-in for Forge's net.minecraftforge.network.PacketDistributor: chooses the players a message reaches.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(none -> {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? List.of() : List.copyOf(server.getPlayerList().getPlayers());
    });

    private final Function<T, List<ServerPlayer>> players;

    private PacketDistributor(Function<T, List<ServerPlayer>> players) { this.players = players; }

    public PacketTarget with(T argument) { return new PacketTarget(players.apply(argument)); }

    public PacketTarget noArg() { return with(null); }

    /**
     * Only the chosen players are kept; Forge's PacketTarget is used to send packets, which this
     * record cannot.
     */
    public record PacketTarget(List<ServerPlayer> players) {}
}
