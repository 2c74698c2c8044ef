/*
 * Calls LoreManager and ChatParanoia directly on a test player, then reads back the desktop files
 * under the test home and the last line the player received. Positions are rounded in two ways:
 * the base file floors 12.5, -7.5 to 12, -8, while the OpenGL message turns 3.9, -2.5 into 3, -2.
 * Seeds on ChatParanoia pin which fake message is chosen.
 */
package com.velvivan.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Lore files on the desktop, the fake crash and the fake chat messages. */
class LoreAndChatTest {

    /**
     * The newest line sent to the player; most checks here look only at this line.
     */
    private static String lastLine(TestWorld world) { return world.player.received.get(world.player.received.size() - 1); }

    @Test
    void coordinatesAndTranscriptFilesTellWhereThePlayerIsAndWhatTheyDid() throws Exception {
        TestWorld world = new TestWorld();
        world.player.setPos(12.5, 64, -7.5);
        // One logged action, then the base file and the transcript; the transcript line carries
        // the level's game time as [T:...].
        LoreManager.logAction(world.player, "Subject opened a chest");
        LoreManager.generateBaseCoordinatesFile(world.player);
        LoreManager.generateActionTranscript(world.player);
        Path desktop = world.home.resolve("Desktop");
        String base = Files.readString(desktop.resolve("I_see_your_base.txt"));
        // In this world the spawn line repeats the current block position, and the greeting uses
        // the operating system's user name.
        assertTrue(base.contains("Current position: X=12 Y=64 Z=-8\nSpawn/Bed: X=12 Y=64 Z=-8\nDimension: minecraft:overworld"), base);
        assertTrue(base.startsWith("Hello, " + System.getProperty("user.name") + "."));
        assertTrue(world.received("chat: §8I left you a gift. Find it at:\n§7" + desktop.resolve("I_see_your_base.txt")));
        String transcript = Files.readString(desktop.resolve("your_last_actions.txt"));
        assertTrue(transcript.contains("[T:" + world.level().getGameTime() + "] Subject opened a chest\n"), transcript);

        // Once the file is deleted, a second call does not write it again.
        Files.delete(desktop.resolve("I_see_your_base.txt"));
        LoreManager.generateBaseCoordinatesFile(world.player);
        assertTrue(Files.notExists(desktop.resolve("I_see_your_base.txt")));
    }

    @Test
    void creepyFilesAreWrittenOnceEachAndTheFakeCrashDisconnects() throws Exception {
        TestWorld world = new TestWorld();
        // dont_open.txt plus six random writes, seven in all, leave six files, so a repeated name
        // adds nothing.
        LoreManager.generateCreepyFile(world.player);
        Path desktop = world.home.resolve("Desktop");
        assertTrue(Files.readString(desktop.resolve("dont_open.txt")).contains("You are trapped in here with me."));
        for (int i = 0; i < 6; i++) LoreManager.generateRandomCreepyFile(world.player);
        try (var files = Files.list(desktop)) {
            assertEquals(6, files.count());
        }
        // The fake crash sends a disconnect line that starts like a NullPointerException and ends
        // with It's too late., and it removes the player from the server's list.
        LoreManager.triggerFakeCrash(world.player);
        assertTrue(lastLine(world).startsWith("disconnect: Internal Exception: java.lang.NullPointerException"));
        assertTrue(lastLine(world).endsWith("It's too late."));
        assertTrue(world.server.getPlayerList().getPlayers().isEmpty());
    }

    @Test
    void fakeChatMessagesLookLikeFriendsTheServerOpenGlAndDisconnects() {
        TestWorld world = new TestWorld();
        ChatParanoia.sendFakeFriendMessage(world.player);
        assertTrue(lastLine(world).matches("chat: <[^>]+> .+"), lastLine(world));
        ChatParanoia.sendFakeSystemMessage(world.player);
        assertTrue(lastLine(world).startsWith("chat: §7["), lastLine(world));
        world.player.setPos(3.9, 64, -2.5);
        // A draw of 3 from 11 and a nonzero draw from 3 select the out-of-memory message; position
        // 3.9, -2.5 is reported as 3 and -2, truncated toward zero rather than floored.
        TestWorld.seed(ChatParanoia.class, TestWorld.seedWhere(r -> r.nextInt(11) == 3 && r.nextInt(3) > 0));
        ChatParanoia.sendFakeOpenGLError(world.player);
        assertEquals("chat: §c[Render] GL_OUT_OF_MEMORY: Failed to allocate texture for entity at (3, 64, -2)", lastLine(world));
        ChatParanoia.sendFakeDisconnectWarning(world.player);
        assertTrue(lastLine(world).startsWith("chat: §c"), lastLine(world));
    }

    @Test
    void openGlErrorsAreOnlyPickedBelowTwentyFiveSanity() {
        TestWorld world = new TestWorld();
        // The same seed, drawing 2 from 4, is used twice: at full sanity it gives a line starting
        // §7[, at 24 one starting §c or §4, so the OpenGL pick happens only below 25.
        long openGlPick = TestWorld.seedWhere(r -> r.nextInt(4) == 2);
        TestWorld.seed(ChatParanoia.class, openGlPick);
        ChatParanoia.sendRandomFakeMessage(world.player);
        assertTrue(lastLine(world).startsWith("chat: §7["), lastLine(world));
        SanityManager.setSanity(world.player, 24);
        TestWorld.seed(ChatParanoia.class, openGlPick);
        ChatParanoia.sendRandomFakeMessage(world.player);
        // substring(0, 8) keeps chat: with its space plus the two-character format code.
        assertTrue(List.of("chat: §c", "chat: §4").contains(lastLine(world).substring(0, 8)), lastLine(world));
    }
}
