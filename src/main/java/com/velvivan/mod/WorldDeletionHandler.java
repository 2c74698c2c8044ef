package com.velvivan.mod;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles cleanup when a world is unloaded or deleted.
 * Removes mod files left behind in the filesystem or save data.
 */
@Mod.EventBusSubscriber(modid = "paranoia")
public class WorldDeletionHandler {

    /**
     * Called whenever a level is unloaded.
     */
    @SubscribeEvent
    public static void onWorldUnload(LevelEvent.Unload event) {
        // Clean up any leftover mod files
        cleanupModFiles();
    }
    
    /**
     * Deletes any mod files that shouldn't persist.
     */
    public static void cleanupModFiles() {
        // Delete dont_open.txt if it exists from any location
        String[] possibleLocations = {
            System.getProperty("user.home") + "/Desktop/dont_open.txt",
            System.getProperty("user.home") + "/dont_open.txt",
            System.getProperty("user.dir") + "/dont_open.txt"
        };
        
        // Each path is tried on its own, so a failure at one still lets the others run. This
        // method never throws.
        for (String location : possibleLocations) {
            try {
                Path path = Path.of(location);
                if (Files.exists(path)) {
                    Files.delete(path);
                    ParanoiaMod.LOGGER.info("Cleaned up mod file: " + location);
                }
            } catch (Exception e) {
                // Silently ignore failures
            }
        }
    }
    
    /**
     * Clean up any Paranoia-related data from the given world save folder.
     */
    public static void onWorldDelete(File worldFolder) {
        // A null or missing folder returns at once and nothing is touched.
        if (worldFolder == null || !worldFolder.exists()) return;
        
        // Clear any void dimension data from this world
        File voidDimFolder = new File(worldFolder, "dimensions/paranoia/the_void");
        // The whole void dimension subtree is removed, and the log line is written only when that
        // folder existed.
        if (voidDimFolder.exists()) {
            deleteRecursive(voidDimFolder);
            ParanoiaMod.LOGGER.info("Deleted Void dimension data for world: " + worldFolder.getName());
        }
        
        // Clear any Paranoia data files
        File modDataFolder = new File(worldFolder, "data");
        if (modDataFolder.exists()) {
            // Only top-level entries of data whose names start with "paranoia" match. listFiles
            // returns null if the folder can't be read, hence the check.
            File[] modFiles = modDataFolder.listFiles((dir, name) -> name.startsWith("paranoia"));
            if (modFiles != null) {
                for (File f : modFiles) {
                    // The delete result is ignored, so a file that can't be removed stays without
                    // notice.
                    f.delete();
                }
            }
        }
    }
    
    /**
     * Depth-first: children go before their parent because File.delete fails on a non-empty
     * directory. If listing fails, the parent delete then fails quietly.
     */
    private static void deleteRecursive(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursive(child);
                }
            }
        }
        file.delete();
    }
}
