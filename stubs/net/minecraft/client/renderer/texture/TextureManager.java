// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureManager: registered textures, and
// textures loaded from the class path on first use.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class TextureManager {
    private final ResourceManager resources;
    private final Map<ResourceLocation, DynamicTexture> textures = new HashMap<>();

    public TextureManager(ResourceManager resources) { this.resources = resources; }

    public void register(ResourceLocation location, DynamicTexture texture) { textures.put(location, texture); }

    /** The texture, or null when there is none at that location. */
    public DynamicTexture getTexture(ResourceLocation location) {
        DynamicTexture texture = textures.get(location);
        if (texture != null) return texture;
        Optional<Resource> resource = resources.getResource(location);
        // A missing or unreadable texture gives null and is not cached, unlike Minecraft, which
        // registers the missing-texture placeholder.
        if (resource.isEmpty()) return null;
        try (InputStream stream = resource.get().open()) {
            texture = new DynamicTexture(NativeImage.read(stream));
        } catch (IOException e) {
            return null;
        }
        textures.put(location, texture);
        return texture;
    }
}
