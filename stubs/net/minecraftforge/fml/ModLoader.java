// Stand-in for Forge's net.minecraftforge.fml.ModLoader: the entry point that loads a mod as FML does on a
// single-player client.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private static final Map<Class<?>, Object> LOADED = new LinkedHashMap<>();
    private static final List<Path> CODE_LOCATIONS = new ArrayList<>();

    /** Loads the mod once per JVM and returns its instance. */
    public static synchronized Object load(Class<?> modClass) {
        if (LOADED.containsKey(modClass)) return LOADED.get(modClass);
        try {
            String modId = modClass.getAnnotation(Mod.class).value();
            Path location = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            CODE_LOCATIONS.add(location);
            IEventBus modBus = new EventBus();
            FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modBus, modId);
            Object mod = modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
            LOADED.put(modClass, mod);

            String packagePath = modClass.getPackageName().replace('.', '/');
            // Only classes under the mod class's own package are scanned, while FML looks at every
            // annotated class in the mod file.
            for (String file : list(location, Pattern.compile(Pattern.quote(packagePath) + "/.*\\.class"))) {
                Class<?> type = Class.forName(file.replace('/', '.').replace(".class", ""), false, modClass.getClassLoader());
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                // A subscriber's Dist list is not checked, so client-only subscribers register on
                // any side, and an empty modid never matches; FML skips subscribers whose Dist
                // leaves out the running side and gives an empty modid the file's mod.
                if (subscriber == null || !subscriber.modid().equals(modId)) continue;
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }

            ForgeRegistries.ALL.forEach(registry -> modBus.post(new RegisterEvent(registry)));
            modBus.post(new EntityAttributeCreationEvent());
            context.getConfigs().forEach(ModConfig::load);
            modBus.post(new FMLCommonSetupEvent());
            FMLClientSetupEvent clientSetup = new FMLClientSetupEvent();
            modBus.post(clientSetup);
            clientSetup.runWork();
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            modBus.post(new AddGuiOverlayLayersEvent(Minecraft.getInstance().gui));
            for (CreativeModeTab tab : CreativeModeTabs.allTabs()) {
                modBus.post(new BuildCreativeModeTabContentsEvent(tab));
            }
            return mod;
        } catch (ReflectiveOperationException | URISyntaxException e) {
            throw new IllegalStateException("Failed to load " + modClass, e);
        }
    }

    /** Paths, relative to the loaded mods' code locations, of the files that match the pattern. */
    public static List<String> findFiles(Pattern pattern) {
        List<String> found = new ArrayList<>();
        CODE_LOCATIONS.forEach(location -> found.addAll(list(location, pattern)));
        return found;
    }

    private static List<String> list(Path location, Pattern pattern) {
        try {
            if (Files.isDirectory(location)) {
                try (Stream<Path> files = Files.walk(location)) {
                    return files.map(p -> location.relativize(p).toString().replace('\\', '/'))
                            .filter(p -> pattern.matcher(p).matches()).sorted().toList();
                }
            }
            try (JarFile jar = new JarFile(location.toFile())) {
                return jar.stream().map(e -> e.getName()).filter(p -> pattern.matcher(p).matches()).sorted().toList();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + location, e);
        }
    }
}
