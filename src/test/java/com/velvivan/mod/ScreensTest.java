/*
 * Tests of the client screens and entity rendering against the shared Minecraft singleton, working
 * buttons by clicking at their on-screen position rather than calling their handlers. Tests 1 to 3
 * are run in the order their Order annotations give, because the screen shown and the menu blur
 * setting carry over from one test to the next. The first test relies on the epilepsy warning not
 * yet having been accepted, and the third clears the screen when it ends. Rendering checks read
 * the frame's recorded GUI text, pixels and render types.
 */
package com.velvivan.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.velvivan.mod.client.EpilepsyWarningScreen;
import com.velvivan.mod.client.ParanoiaSettingsScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.options.VideoSettingsScreen;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

/** The entity renderers and the screens, used by clicking where their buttons stand. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ScreensTest {
    /**
     * The one client instance, shared by every test in the class, so state left by one test is
     * seen by the next.
     */
    private final Minecraft minecraft = Minecraft.getInstance();

    /**
     * Every child of the current screen is cast to Button, so a screen with any other widget
     * throws here; a missing label throws from orElseThrow.
     */
    private Button button(String label) {
        return minecraft.screen.children().stream().map(Button.class::cast)
                .filter(b -> b.getMessage().getString().equals(label)).findFirst().orElseThrow();
    }

    private void click(String label) {
        Button button = button(label);
        // Clicking one pixel inside the button's top-left corner with mouse button 0 (left) goes
        // through the screen's normal hit-testing.
        minecraft.screen.mouseClicked(button.getX() + 1, button.getY() + 1, 0);
    }

    @Test
    @Order(1)
    void theTitleScreenShowsTheWarningFirstThenShiftsItsButtonsLeft() {
        new TestWorld();
        minecraft.setScreen(new TitleScreen());
        // The first tick after a title screen opens swaps it for the epilepsy warning.
        minecraft.tick();
        assertInstanceOf(EpilepsyWarningScreen.class, minecraft.screen);
        click("I Accept - Continue");
        assertInstanceOf(TitleScreen.class, minecraft.screen);
        // Singleplayer must sit at the vanilla position (centre minus 100) shifted a further 60
        // pixels left.
        assertEquals(minecraft.screen.width / 2 - 100 - 60, button("Singleplayer").getX());
        // A second tick after accepting must leave the title screen up, so the warning is shown
        // only once.
        minecraft.tick();
        assertInstanceOf(TitleScreen.class, minecraft.screen);
    }

    @Test
    @Order(2)
    void theWarningIgnoresEscapeRestoresBlurAndOpensTheSettings() {
        Screen title = new TitleScreen();
        // While the warning is open the menu blur is forced to 0, and it must return to the
        // earlier value 5 once the settings screen opens from it.
        minecraft.options.menuBackgroundBlurriness().set(5);
        minecraft.setScreen(new EpilepsyWarningScreen(title));
        assertEquals(0, minecraft.options.menuBackgroundBlurriness().get());
        // Key 256 is GLFW escape; the warning must ignore it and stay open.
        minecraft.screen.keyPressed(256, 1, 0);
        assertInstanceOf(EpilepsyWarningScreen.class, minecraft.screen);
        minecraft.renderFrame();
        assertTrue(minecraft.frameGui.contains("text WARNING: EPILEPSY"));
        BufferedImage frame = minecraft.getWindow().getImage();
        // The top-left pixel of the warning frame is opaque black.
        assertEquals(0xFF000000, frame.getRGB(0, 0));
        click("Open Mod Settings");
        assertInstanceOf(ParanoiaSettingsScreen.class, minecraft.screen);
        minecraft.renderFrame();
        // Scanning row 25 for a white pixel checks that the settings title is drawn and not hidden
        // under another layer.
        assertTrue(IntStream.range(0, frame.getWidth()).anyMatch(x -> frame.getRGB(x, 25) == 0xFFFFFFFF), "settings title covered");
        assertEquals(5, minecraft.options.menuBackgroundBlurriness().get());
        click("Done");
        // Done on the settings screen returns to the exact screen that was given to the warning's
        // constructor.
        assertSame(title, minecraft.screen);
    }

    @Test
    @Order(3)
    void settingsOpenFromVideoSettingsToggleAndSaveThenReturn() throws Exception {
        // The video settings screen gets a null parent; only the extra Paranoia button on it is
        // used.
        Screen video = new VideoSettingsScreen(null, minecraft, minecraft.options);
        minecraft.setScreen(video);
        click("§cParanoia Settings");
        assertInstanceOf(ParanoiaSettingsScreen.class, minecraft.screen);
        // Every click flips its value and saves the file at once: VHS OFF to ON, flickering ON to
        // OFF, and glitch mode cycles FULL, MESSAGES ONLY, OFF.
        click("VHS Camera: OFF");
        click("Flickering Effects: ON");
        click("Glitch Effects: FULL");
        click("Glitch Effects: MESSAGES ONLY");
        String saved = Files.readString(Path.of("config", "paranoia-client.toml"));
        assertTrue(saved.contains("enableVHS = true") && saved.contains("enableFlickering = false")
                && saved.contains("glitchMode = \"OFF\""), saved);
        // Labels are rebuilt to show the new values, and the screen holds exactly these four
        // buttons in this order.
        assertEquals(List.of("VHS Camera: ON", "Flickering Effects: OFF", "Glitch Effects: OFF", "Done"),
                minecraft.screen.children().stream().map(b -> ((Button) b).getMessage().getString()).toList());
        click("VHS Camera: ON");
        click("Flickering Effects: OFF");
        // One more click takes glitch mode from OFF back to FULL, closing the three-step cycle;
        // the check reads the config value, not the label.
        click("Glitch Effects: OFF");
        assertEquals(ParanoiaConfig.GlitchMode.FULL, ParanoiaConfig.GLITCH_MODE.get());
        click("Done");
        assertSame(video, minecraft.screen);
        // Clearing the screen keeps this test's video settings screen from staying open for tests
        // that run after it.
        minecraft.setScreen(null);
    }

    @Test
    void everyEntityTypeRendersWithItsOwnTextureFromTheClassPath() {
        TestWorld world = new TestWorld();
        int x = 0;
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            // Only entity types in the paranoia namespace are spawned, three blocks apart along x,
            // so they can all be rendered in one frame.
            if (ForgeRegistries.ENTITY_TYPES.getKey(type).getNamespace().equals("paranoia")) world.spawn(type, x += 3, 64, 20);
        }
        minecraft.renderFrame();
        List<ResourceLocation> textures = minecraft.frameRenderTypes.stream().map(RenderType::texture).toList();
        // The frame must use 18 render types with 18 different textures, all in the paranoia
        // namespace and all found by the resource manager.
        assertEquals(18, textures.size());
        assertEquals(18, textures.stream().distinct().count());
        for (ResourceLocation texture : textures) {
            assertEquals("paranoia", texture.getNamespace());
            assertTrue(minecraft.getResourceManager().getResource(texture).isPresent(), texture.toString());
        }
    }
}
