/*
 * Writes themed text files into the desktop folder of the machine running this code and sends chat
 * or disconnect effects to a player. generateDesktopFile picks one of four generators with equal
 * chance. Each generator checks the per-UUID createdFiles set, resolves getDesktopPath, writes
 * with FileWriter, and only after the writes succeed marks the name created, logs, and sends a
 * chat hint with the path. logAction keeps a rolling list of up to 50 entries per player, which
 * generateActionTranscript prints. Both maps are in-memory static HashMaps, so after a restart the
 * files can be written again, overwriting existing ones. triggerFakeCrash works alone and sends a
 * disconnect packet with fixed red text.
 */
package com.velvivan.mod;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.ClientboundDisconnectPacket;
import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creepy text files on desktop.
 */
public class LoreManager {
    /**
     * Used for an info line after each file is written and for the errors caught from file
     * writing.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("paranoia");
    private static final Random RANDOM = new Random();

    // Track which files have been created for each player (avoid duplicates)
    private static final Map<UUID, Set<String>> createdFiles = new HashMap<>();

    // Track player's in-game actions for the transcript file
    private static final Map<UUID, List<String>> playerActionLog = new HashMap<>();
    /**
     * logAction trims from the front once the size passes this limit, so each list holds at most
     * 50 entries; the 51st add drops the oldest one.
     */
    private static final int MAX_ACTIONS = 50; // Keep last 50 actions

    // List of random creepy file templates
    private static final String[][] RANDOM_FILES = {
            // Format: {filename, content}
            {
                    "DONT_READ_THIS.txt",
                    "You opened it anyway.\n\n" +
                            "Of course you did.\n\n" +
                            "Curiosity is what brought you here.\n" +
                            "Curiosity is what keeps you here.\n" +
                            "Curiosity is what will end you.\n\n" +
                            "Close this file.\n" +
                            "Close the game.\n" +
                            "It won't help.\n\n" +
                            "I'm already on your computer."
            },
            {
                    "you_are_not_alone.txt",
                    "You are not alone.\n\n" +
                            "There is something in the room with you.\n" +
                            "Not in the game.\n" +
                            "In YOUR room.\n\n" +
                            "Don't look.\n" +
                            "It doesn't like being seen.\n\n" +
                            "...too late."
            },
            {
                    "save_corrupted.txt",
                    "ERROR: World save file integrity check FAILED\n\n" +
                            "Chunks corrupted: 847\n" +
                            "Entities missing: 12,449\n" +
                            "Player data: COMPROMISED\n\n" +
                            "Attempting recovery... FAILED\n" +
                            "Attempting recovery... FAILED\n" +
                            "Attempting recovery... S\u0337\u0333\u0308\u0301U\u0336\u034e\u0305C\u0337\u033b\u0308\u0301C\u0337\u0330\u0310E\u0337\u0317\u030aS\u0336\u0333\u0308\u0301S\u0336\u031d\u0311\n\n" +
                            "Wait. That's not right.\n" +
                            "Something else was recovered instead."
            },
            {
                    "HELP_ME.txt",
                    "if you're reading this, i'm trapped\n" +
                            "i was playing the same mod as you\n" +
                            "it put me in here\n" +
                            "inside the files\n" +
                            "i can see your screen right now\n" +
                            "please uninstall the mod\n" +
                            "please\n" +
                            "it's too late for me but not for you\n\n" +
                            "...or is it?"
            },
            {
                    "system_log_PARANOIA.txt",
                    "[SYSTEM] Anomalous process detected: paranoia.jar\n" +
                            "[SYSTEM] Process is accessing: webcam, microphone, file system\n" +
                            "[SYSTEM] WARNING: Process has elevated privileges\n" +
                            "[SYSTEM] Attempting to terminate... ACCESS DENIED\n" +
                            "[SYSTEM] Attempting to terminate... ACCESS DENIED\n" +
                            "[SYSTEM] Attempting to terminate... Process is immune to termination\n\n" +
                            "[SYSTEM] Just kidding. This is a text file. Or is it?\n" +
                            "[SYSTEM] Check your webcam light."
            }
    };

    /**
     * Get the player's real name from the OS.
     */
    public static String getRealName(ServerPlayer player) {
        // user.name is the OS account of the process running this code, which on a dedicated
        // server is the server's account, not the connecting player's. The game profile name is
        // used only when the property is missing or empty.
        String systemName = System.getProperty("user.name");
        if (systemName != null && !systemName.isEmpty()) {
            return systemName;
        }
        return player.getGameProfile().getName(); // Fallback to Minecraft username
    }

    /**
     * Get the user's desktop path.
     */
    private static String getDesktopPath() {
        // os.name defaults to an empty string, which matches neither test and falls through to the
        // Unix branch.
        String os = System.getProperty("os.name", "").toLowerCase();
        String home = System.getProperty("user.home", "");

        if (os.contains("win")) {
            // The Windows and macOS paths are returned without checking that they exist. If the
            // folder is absent, the FileWriter in each generator throws an IOException, which the
            // generator logs.
            return home + "\\Desktop";
        } else if (os.contains("mac")) {
            return home + "/Desktop";
        } else {
            // Linux/Unix
            File desktop = new File(home + "/Desktop");
            // On other systems, tries the English folder name, then the localized one, and finally
            // falls back to the home directory itself.
            if (desktop.exists()) return desktop.getAbsolutePath();
            // Alternative: Desktop in Russian
            File desktopRu = new File(home + "/Рабочий стол");
            if (desktopRu.exists()) return desktopRu.getAbsolutePath();
            return home;
        }
    }

    /**
     * Fake crash screen.
     * Sends a disconnect packet with an internal-looking exception.
     */
    public static void triggerFakeCrash(ServerPlayer player) {
        // The text is fixed. The packet makes the client drop the connection and show this text in
        // red as the disconnect reason.
        String fakeStackTrace =
                "Internal Exception: java.lang.NullPointerException: Cannot invoke \"net.minecraft.world.entity.player.Player.getSoul()\" because \"this.reality\" is null\n\n" +
                        "at com.velvivan.mod.core.RealityEngine.tick(RealityEngine.java:666)\n" +
                        "at YOU_CANNOT_ESCAPE_ME(LookBehindYou.java:1)\n\n" +
                        "It's too late.";

        // Send disconnect packet - player sees "Disconnected: Internal Exception..."
        player.connection.send(new ClientboundDisconnectPacket(
                Component.literal(fakeStackTrace).withStyle(ChatFormatting.RED)
        ));
    }

    /**
     * Log a player action for the transcript file.
     */
    public static void logAction(ServerPlayer player, String action) {
        // Creates the list lazily on a player's first logged action.
        List<String> actions = playerActionLog.computeIfAbsent(player.getUUID(), k -> new ArrayList<>());

        // Add timestamp-style entry
        long gameTime = player.level().getGameTime();
        // Prefixes the level's game time; game time 24000 with action "broke stone" gives
        // "[T:24000] broke stone".
        actions.add("[T:" + gameTime + "] " + action);

        // Keep only last MAX_ACTIONS
        if (actions.size() > MAX_ACTIONS) {
            actions.remove(0);
        }
    }

    /**
     * Generate one of the creepy files (random or special).
     */
    public static void generateDesktopFile(ServerPlayer player) {
        // Equal chance for each of the four file kinds
        int type = RANDOM.nextInt(4);

        // Each value of nextInt(4) has a case. If the chosen generator's file was already made for
        // this player, the call produces nothing; there is no fallback to another kind. Case 3 is
        // empty only once all five template files exist.
        switch (type) {
            case 0 -> generateBaseCoordinatesFile(player);
            case 1 -> generateActionTranscript(player);
            case 2 -> generateCreepyFile(player);
            case 3 -> generateRandomCreepyFile(player);
        }
    }

    /**
     * Creates I_see_your_base.txt on the desktop.
     */
    public static void generateBaseCoordinatesFile(ServerPlayer player) {
        // Fixed name; hasCreated limits it to once per player per server run.
        String fileName = "I_see_your_base.txt";
        if (hasCreated(player, fileName)) return;

        File file = new File(getDesktopPath(), fileName);
        // FileWriter truncates any existing file of this name and writes in the platform default
        // charset. The writer is closed however the writing ends.
        try (FileWriter writer = new FileWriter(file)) {
            String name = getRealName(player);
            BlockPos pos = player.blockPosition();
            // getRespawnPosition returns null when no respawn point is set; then both coordinate
            // lines show the current block position.
            BlockPos bedPos = player.getRespawnPosition();

            if (bedPos == null) {
                bedPos = pos; // Fallback to current position if no bed
            }

            writer.write("Hello, " + name + ".\n\n");
            writer.write("I know where you live.\n\n");
            writer.write("=== YOUR BASE COORDINATES ===\n");
            writer.write("Current position: X=" + pos.getX() + " Y=" + pos.getY() + " Z=" + pos.getZ() + "\n");
            writer.write("Spawn/Bed: X=" + bedPos.getX() + " Y=" + bedPos.getY() + " Z=" + bedPos.getZ() + "\n");
            // Writes the dimension's resource location, such as minecraft:overworld.
            writer.write("Dimension: " + player.level().dimension().location() + "\n\n");
            writer.write("You can run, but I already know where to find you.\n");
            writer.write("I've been watching since tick 0.\n\n");
            writer.write("Sincerely,\n");
            writer.write("  The thing under your bed.\n");

            writer.close();
            // Reached only after every write and the close succeed; an IOException skips marking,
            // so a later call tries again.
            markCreated(player, fileName);

            LOGGER.info("Paranoia: Created {} on desktop.", fileName);
            sendFileNotification(player, file.getAbsolutePath());

        } catch (IOException e) {
            // Failures are only logged; callers get no signal and the player gets no hint.
            LOGGER.error("Paranoia: Failed to create coordinates file.", e);
        }
    }

    /**
     * Creates your_last_actions.txt on the desktop.
     */
    public static void generateActionTranscript(ServerPlayer player) {
        String fileName = "your_last_actions.txt";
        if (hasCreated(player, fileName)) return;

        File file = new File(getDesktopPath(), fileName);
        try (FileWriter writer = new FileWriter(file)) {
            String name = getRealName(player);

            writer.write("SUBJECT: " + name + "\n");
            writer.write("STATUS: Under observation\n");
            writer.write("CLASSIFICATION: Paranoia-level surveillance\n\n");
            writer.write("=== ACTIVITY LOG ===\n\n");

            // Real logged actions are used when present. Otherwise fixed sample lines are written,
            // and the second line casts the current X and Z to int, which truncates toward zero:
            // -3.7 becomes -3.
            List<String> actions = playerActionLog.get(player.getUUID());
            if (actions == null || actions.isEmpty()) {
                writer.write("[T:0] Subject entered the world\n");
                writer.write("[T:120] Subject began mining at (" + (int)player.getX() + ", " + (int)player.getZ() + ")\n");
                writer.write("[T:450] Subject looked behind them 7 times\n");
                writer.write("[T:800] Subject's heartrate elevated (detected via microphone)\n");
                writer.write("[T:1200] Subject attempted to hide\n");
                writer.write("[T:1600] Subject discovered they cannot hide from me\n");
            } else {
                // Entries come out oldest first, at most 50 of them.
                for (String action : actions) {
                    writer.write(action + "\n");
                }
            }

            writer.write("\n=== END OF LOG ===\n");
            writer.write("Note: This file will self-destruct.\n");
            writer.write("(Just kidding. Or am I?)\n");

            writer.close();
            markCreated(player, fileName);

            LOGGER.info("Paranoia: Created {} on desktop.", fileName);
            sendFileNotification(player, file.getAbsolutePath());

        } catch (IOException e) {
            LOGGER.error("Paranoia: Failed to create action transcript.", e);
        }
    }

    /**
     * Creates the classic "dont_open.txt" ASCII art file.
     */
    public static void generateCreepyFile(ServerPlayer player) {
        String fileName = "dont_open.txt";
        if (hasCreated(player, fileName)) return;

        File file = new File(getDesktopPath(), fileName);
        try (FileWriter writer = new FileWriter(file)) {
            // Puts the name from getRealName into the greeting, so the file names the account
            // running this code.
            writer.write("Hello, " + getRealName(player) + ".\n\n");
            writer.write("I see you playing.\n");
            writer.write("You think this is just a game.\n");
            writer.write("Turn around.\n\n");
            writer.write("      .----.\n");
            writer.write("   _.'__    `.\n");
            writer.write(" .--(#)(##)---/\\\n");
            writer.write(".' @          /+++| \n");
            writer.write(":         ,   ---+|\n");
            writer.write("`-..__.-' _ \\  /++| \n");
            writer.write("      `;_;\\ `;    \n");
            writer.write("       -'\"\"'--` \n\n");
            writer.write("I am not trapped in here.\n");
            writer.write("You are trapped in here with me.\n\n");
            writer.write("P.S. Check your task manager. I'm in there too.\n");

            writer.close();
            markCreated(player, fileName);

            LOGGER.info("Paranoia: Created {} on desktop.", fileName);
            sendFileNotification(player, file.getAbsolutePath());

        } catch (IOException e) {
            LOGGER.error("Paranoia: Failed to create creepy file.", e);
        }
    }

    /**
     * Picks a random creepy file from the RANDOM_FILES list and creates it.
     */
    public static void generateRandomCreepyFile(ServerPlayer player) {
        // Pick a random file we haven't created yet
        ArrayList<String[]> available = new ArrayList<>();
        // Keeps only templates not yet marked for this player, so each of the five is written at
        // most once per player per run when the writes succeed.
        for (String[] file : RANDOM_FILES) {
            if (!hasCreated(player, file[0])) {
                available.add(file);
            }
        }

        // Returns without a message or log once all five are used; generateDesktopFile then does
        // nothing that time.
        if (available.isEmpty()) {
            // All files already created
            return;
        }

        // Uniform over what remains; with three left, each has a 1 in 3 chance.
        String[] chosen = available.get(RANDOM.nextInt(available.size()));
        String fileName = chosen[0];
        String content = chosen[1];

        File file = new File(getDesktopPath(), fileName);
        try (FileWriter writer = new FileWriter(file)) {
            // Personalize a bit
            content = content.replace("{NAME}", getRealName(player));

            // Content is written exactly as stored, escapes and all, in the platform default
            // charset.
            writer.write(content);
            writer.close();
            markCreated(player, fileName);

            LOGGER.info("Paranoia: Created {} on desktop.", fileName);
            sendFileNotification(player, file.getAbsolutePath());

        } catch (IOException e) {
            LOGGER.error("Paranoia: Failed to create random file.", e);
        }
    }

    /**
     * Check if we already created this file for this player.
     */
    private static boolean hasCreated(ServerPlayer player, String fileName) {
        // A player with no set yet has created nothing, so this returns false.
        Set<String> files = createdFiles.get(player.getUUID());
        return files != null && files.contains(fileName);
    }

    /**
     * Mark a file as created for this player.
     */
    private static void markCreated(ServerPlayer player, String fileName) {
        // Creates the set on first use; adding a name already present changes nothing.
        createdFiles.computeIfAbsent(player.getUUID(), k -> new HashSet<>()).add(fileName);
    }

    /**
     * Send a message telling the player to check their desktop.
     */
    private static void sendFileNotification(ServerPlayer player, String filePath) {
        // Uses the same os.name test as getDesktopPath, so the wording matches the branch that
        // chose the path.
        String os = System.getProperty("os.name", "").toLowerCase();

        String hint;
        if (os.contains("win")) {
            hint = "\u00A78Check your Desktop. I left something for you.\n\u00A77Path: \u00A7f" + filePath;
        } else if (os.contains("mac")) {
            hint = "\u00A78Check your Desktop. Something appeared.\n\u00A77Path: \u00A7f" + filePath;
        } else {
            hint = "\u00A78I left you a gift. Find it at:\n\u00A77" + filePath;
        }

        // A system message lands in chat, unlike the action bar text used for the inventory
        // shuffle.
        player.sendSystemMessage(Component.literal(hint));
    }
}
