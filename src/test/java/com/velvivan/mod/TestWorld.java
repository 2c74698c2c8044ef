package com.velvivan.mod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraftforge.fml.ModLoader;

/**
 * Loads the mod once per test JVM, as the game would, then starts a single-player world in a temporary
 * folder with one player standing on the flat overworld at noon.
 */
final class TestWorld {
    /** What the mod logged while it loaded. */
    static final String LOAD_LOG;

    static {
        try {
            Files.deleteIfExists(Path.of("config", "paranoia-client.toml"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        LOAD_LOG = stderrOf(() -> ModLoader.load(ParanoiaMod.class));
    }

    /** What the action logged, which slf4j-simple writes to standard error. */
    static String stderrOf(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return captured.toString();
    }

    final Path dir;
    final Path home;
    final MinecraftServer server;
    final ServerPlayer player;

    TestWorld() { this(true); }

    TestWorld(boolean singleplayer) {
        try {
            dir = Files.createTempDirectory(Files.createDirectories(Path.of("worlds")), "world");
            home = Files.createDirectories(dir.resolve("home/Desktop")).getParent();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("user.home", home.toString());
        server = new MinecraftServer(dir.resolve("world"), singleplayer);
        server.start();
        level().setDayTime(6000);
        player = new ServerPlayer(server, level(), new GameProfile(UUID.randomUUID(), "Tester"));
        player.setPos(0.5, 64, 0.5);
        server.getPlayerList().placeNewPlayer(player);
    }

    ServerLevel level() { return server.overworld(); }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tickServer();
    }

    <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level());
        entity.setPos(x, y, z);
        level().addFreshEntity(entity);
        return entity;
    }

    /** A cow that joined already tagged, as a reloaded one does, so it keeps its role. */
    Cow cow(double x, double z, boolean mimic) {
        Cow cow = EntityType.COW.create(level());
        cow.addTag(mimic ? "paranoia:mimic" : "paranoia:not_mimic");
        cow.setPos(x, 64, z);
        level().addFreshEntity(cow);
        return cow;
    }

    boolean received(String line) { return player.received.contains(line); }

    /** Seeds the private Random of a mod class, so that its next rolls are known. */
    static void seed(Class<?> owner, long seed) {
        ((Random) read(owner, "RANDOM")).setSeed(seed);
    }

    /** A private static field of a mod class, for state that only its own drawing reveals. */
    static Object read(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Seeds EventTriggers so that its next twenty chance rolls all miss, keeping low-sanity runs quiet. */
    static void quietScares() {
        seed(EventTriggers.class, seedWhere(r -> java.util.stream.IntStream.range(0, 20).allMatch(i -> r.nextFloat() > 0.2f)));
    }

    /** The first seed whose Random passes the test. */
    static long seedWhere(Predicate<Random> test) {
        for (long seed = 0; ; seed++) {
            if (test.test(new Random(seed))) return seed;
        }
    }
}
