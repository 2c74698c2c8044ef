package example;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import javax.imageio.ImageIO;

import com.mojang.authlib.GameProfile;
import com.velvivan.mod.ParanoiaMod;
import com.velvivan.mod.SanityManager;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

/**
 * The start: the host's part that the game does. Loads the mod, starts a single-player world in a temporary
 * folder with one player standing on the flat overworld as night falls, then for the given number of ticks
 * (default 3600, three minutes of game time) ticks the server and the client and renders a frame. The mod's
 * desktop files go to that folder too, which stands in for the user's home.
 */
public class Start {
    public static void main(String[] args) throws IOException {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 3600;
        Path dir = Files.createTempDirectory("paranoia-start");
        System.setProperty("user.home", dir.toString());
        ModLoader.load(ParanoiaMod.class);

        MinecraftServer server = new MinecraftServer(dir.resolve("world"), true);
        server.start();
        server.overworld().setDayTime(13000);
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), "Player"));
        player.setPos(0.5, 64, 0.5);
        server.getPlayerList().placeNewPlayer(player);

        Minecraft minecraft = Minecraft.getInstance();
        for (int tick = 1; tick <= ticks && server.isRunning() && minecraft.isRunning(); tick++) {
            server.tickServer();
            minecraft.tick();
            minecraft.renderFrame();
            if (tick % 600 == 0) System.out.printf("tick %d: sanity %.1f%n", tick, SanityManager.getSanity(player));
        }

        System.out.println("What reached the player:");
        player.received.stream().filter(line -> !line.startsWith("sound: ")).forEach(line -> System.out.println("  " + line));
        System.out.printf("Sanity %.1f in %s%n", SanityManager.getSanity(player), player.level().dimension().location());
        Path frame = dir.resolve("last-frame.png");
        ImageIO.write(minecraft.getWindow().getImage(), "png", frame.toFile());
        System.out.println("Last frame: " + frame);
    }
}
