// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel: the client's view of the local
// player's level, sharing its blocks, entities and time.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel shown) { super(shown.dimension(), true, shown); }
}
