// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: ticks time and entities; particles, block
// events, explosions and weather are only recorded.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * Ticking advances the two time counters shared through Level and ticks each non-player entity,
 * then removes the discarded ones.
 */
public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false, null);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    /** Game and day time advance; every entity but the players, which the server ticks, ticks once. */
    public void tick() {
        time[0]++;
        time[1]++;
        for (Entity entity : entities) {
            if (!(entity instanceof Player) && !entity.isRemoved()) entity.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }

    public void addPlayer(ServerPlayer player) {
        player.setLevel(this);
        entities.add(player);
    }

    public void removePlayer(ServerPlayer player) { entities.remove(player); }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        // This returns the count asked for, whereas Minecraft's sendParticles returns how many
        // players the particles were sent to.
        log.add("particle " + particle + " x" + count);
        return count;
    }

    public void blockEvent(BlockPos pos, Block block, int type, int data) {
        log.add("block event " + type + " " + data + " at " + pos);
    }

    public void explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        log.add("explosion " + radius + " " + interaction);
    }

    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        log.add("weather raining=" + raining + " thundering=" + thundering);
    }
}
