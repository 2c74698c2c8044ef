/*
 * Checks what mod loading registers by creating a TestWorld with server stderr captured and then
 * querying the Forge registries. Entity types, items and sound events are counted by the paranoia
 * namespace. Every entity type must create a Monster from the custom package whose static
 * createAttributes gives a MAX_HEALTH equal to its max health. A second test reads the creative
 * tabs' display items in order.
 */
package com.velvivan.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.velvivan.mod.entity.custom.StalkerEntity;
import com.velvivan.mod.item.CameraItem;
import com.velvivan.mod.item.ParanoiaModItems;
import com.velvivan.mod.network.ParanoiaNetworking;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

class LoadingTest {

    @Test
    void loadingRegistersEntitiesItemsSoundsChannelAndConfig() throws Exception {
        // A one-slot array lets the lambda given to stderrOf hand the world out, since a local
        // captured by a lambda must be effectively final.
        TestWorld[] started = new TestWorld[1];
        String serverLog = TestWorld.stderrOf(() -> started[0] = new TestWorld());
        assertTrue(serverLog.contains("Paranoia Mod Server Starting"), serverLog);
        TestWorld world = started[0];

        List<EntityType<?>> types = ForgeRegistries.ENTITY_TYPES.getValues().stream()
                .filter(t -> ForgeRegistries.ENTITY_TYPES.getKey(t).getNamespace().equals("paranoia")).toList();
        // Eighteen entity types; each is created in the level and must be a Monster.
        assertEquals(18, types.size());
        for (EntityType<?> type : types) {
            Monster monster = assertInstanceOf(Monster.class, type.create(world.level()));
            Class<?> entityClass = monster.getClass();
            assertEquals("com.velvivan.mod.entity.custom", entityClass.getPackageName());
            // getMethod finds only a public createAttributes, and invoke(null) works only if it is
            // static; its MAX_HEALTH base must equal the created entity's max health.
            AttributeSupplier declared = ((AttributeSupplier.Builder) entityClass.getMethod("createAttributes").invoke(null)).build();
            assertEquals(declared.getBaseValue(Attributes.MAX_HEALTH), ((LivingEntity) monster).getMaxHealth(), 1e-6);
        }
        // The id paranoia:stalker must resolve to an entity of the StalkerEntity class.
        assertInstanceOf(StalkerEntity.class,
                ForgeRegistries.ENTITY_TYPES.getValue(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("paranoia", "stalker")).create(world.level()));

        // Nineteen items, a camera whose max damage is CameraItem.MAX_BATTERY, eight sound events,
        // a network channel and FULL as the default glitch mode.
        assertEquals(19, ForgeRegistries.ITEMS.getValues().stream()
                .filter(i -> ForgeRegistries.ITEMS.getKey(i).getNamespace().equals("paranoia")).count());
        assertEquals(CameraItem.MAX_BATTERY, assertInstanceOf(CameraItem.class, ParanoiaModItems.CAMERA.get()).getMaxDamage());
        assertEquals(8, ForgeRegistries.SOUND_EVENTS.getValues().stream()
                .filter(s -> s.getLocation().getNamespace().equals("paranoia")).count());
        assertNotNull(ParanoiaNetworking.INSTANCE);
        assertEquals(ParanoiaConfig.GlitchMode.FULL, ParanoiaConfig.GLITCH_MODE.get());

        // The common setup line must appear in the load log.
        assertTrue(TestWorld.LOAD_LOG.contains("Paranoia Mod Common Setup - Are you being watched?"), TestWorld.LOAD_LOG);
    }

    @Test
    void creativeTabsHoldTheToolsThenTheLoreItemsInOrder() {
        // Fails early if loading has left no load log before the tabs are read.
        assertNotNull(TestWorld.LOAD_LOG);
        // Four tools in exactly this order, fifteen lore items in the ingredients tab in order,
        // and nothing in the combat tab.
        assertEquals(List.of("paranoia:camera", "paranoia:cassette", "paranoia:battery", "paranoia:cross"),
                names(CreativeModeTabs.TOOLS_AND_UTILITIES));
        assertEquals(List.of("paranoia:old_key", "paranoia:blood_vial", "paranoia:torn_diary", "paranoia:pocket_watch",
                "paranoia:rusty_nail", "paranoia:bloody_bandage", "paranoia:creepy_doll", "paranoia:ancient_totem",
                "paranoia:silver_bullet", "paranoia:ritual_dagger", "paranoia:haunted_tape", "paranoia:mirror_shard",
                "paranoia:heavy_padlock", "paranoia:dried_heart", "paranoia:cryptic_amulet"),
                names(CreativeModeTabs.INGREDIENTS));
        assertTrue(CreativeModeTabs.tab(CreativeModeTabs.COMBAT).getDisplayItems().isEmpty());
    }

    private static List<String> names(net.minecraft.resources.ResourceKey<net.minecraft.world.item.CreativeModeTab> tab) {
        // An item's toString gives its namespaced id, such as paranoia:camera, which is the form
        // the expected lists use.
        return CreativeModeTabs.tab(tab).getDisplayItems().stream().map(ItemStack::getItem).map(Object::toString).toList();
    }
}
