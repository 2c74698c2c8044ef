// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer: records what reached the player (chat and
// action-bar lines, notify sounds, disconnects) and the network messages it was sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;

/**
 * Each player owns its connection, its game mode and the received and packets logs; teleportTo
 * moves it between the levels' entity lists.
 */
public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerGamePacketListenerImpl connection;
    public final ServerPlayerGameMode gameMode;
    /** What reached the player, in order: "chat: ...", "action bar: ...", "sound: ..." and "disconnect: ...". */
    public final List<String> received = new ArrayList<>();
    /** The decoded network messages the player was sent. */
    public final List<Object> packets = new ArrayList<>();
    private BlockPos respawnPosition;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
        this.connection = new ServerGamePacketListenerImpl(server, this);
        this.gameMode = new ServerPlayerGameMode(this);
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    @Override
    public MinecraftServer getServer() { return server; }

    public boolean setGameMode(GameType gameType) {
        // This always reports a change, whereas Minecraft returns false when the player already
        // has that mode.
        this.gameType = gameType;
        return true;
    }

    public BlockPos getRespawnPosition() { return respawnPosition; }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        received.add((actionBar ? "action bar: " : "chat: ") + message.getString());
    }

    public void sendSystemMessage(Component message) { sendSystemMessage(message, false); }

    public void sendSystemMessage(Component message, boolean overlay) { displayClientMessage(message, overlay); }

    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        received.add("sound: " + sound);
    }

    public void teleportTo(ServerLevel target, double x, double y, double z, float yRot, float xRot) {
        if (target != level()) {
            serverLevel().removePlayer(this);
            target.addPlayer(this);
            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.player == this) minecraft.followPlayer(this);
        }
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    /** Posts the sleep event and returns the problem a listener set, if any. */
    public Optional<BedSleepingProblem> startSleepInBed(BlockPos pos) {
        PlayerSleepInBedEvent event = new PlayerSleepInBedEvent(this, pos);
        MinecraftForge.EVENT_BUS.post(event);
        // Only an event listener can refuse here, whereas Minecraft also checks the time, the
        // distance to the bed and nearby monsters.
        return Optional.ofNullable(event.getResultStatus());
    }
}
