/*
 * Declares the mod's items in a deferred register under the "paranoia" namespace. Each supplier
 * builds its item only when Forge fires the item registry event, so register() must be called with
 * the mod event bus before that happens. The camera, cassette, battery and cross have their own
 * classes. The lore items are plain Items with no behaviour of their own.
 */
package com.velvivan.mod.item;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ParanoiaModItems {

    /**
     * Every entry below is added to this one register; calling get() on any of them before
     * registration has finished is not valid.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "paranoia");

    /**
     * CameraItem sets its own stack size and durability on the properties passed here.
     */
    public static final RegistryObject<Item> CAMERA =
            ITEMS.register("camera", () -> new CameraItem(new Item.Properties()));

    // Cassette Tape — required to record AND acts as night vision film
    public static final RegistryObject<Item> CASSETTE =
            ITEMS.register("cassette", () -> new CassetteItem(new Item.Properties()));

    // Battery — reloads camera by 100%
    public static final RegistryObject<Item> BATTERY =
            ITEMS.register("battery", () -> new BatteryItem(new Item.Properties()));

    // Holy Cross — dispels paranoia entities
    public static final RegistryObject<Item> CROSS =
            ITEMS.register("cross", () -> new CrossItem(new Item.Properties()));

    // ── Lore Items ────────────────────────────────────────────────────────────

    public static final RegistryObject<Item> OLD_KEY =
            ITEMS.register("old_key", () -> new Item(new Item.Properties()));
    /**
     * Like OLD_KEY, each lore entry uses default properties, so it stacks to 64 and has no
     * durability.
     */
    public static final RegistryObject<Item> BLOOD_VIAL =
            ITEMS.register("blood_vial", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> TORN_DIARY =
            ITEMS.register("torn_diary", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> POCKET_WATCH =
            ITEMS.register("pocket_watch", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> RUSTY_NAIL =
            ITEMS.register("rusty_nail", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> BLOODY_BANDAGE =
            ITEMS.register("bloody_bandage", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> CREEPY_DOLL =
            ITEMS.register("creepy_doll", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ANCIENT_TOTEM =
            ITEMS.register("ancient_totem", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SILVER_BULLET =
            ITEMS.register("silver_bullet", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> RITUAL_DAGGER =
            ITEMS.register("ritual_dagger", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> HAUNTED_TAPE =
            ITEMS.register("haunted_tape", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> MIRROR_SHARD =
            ITEMS.register("mirror_shard", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> HEAVY_PADLOCK =
            ITEMS.register("heavy_padlock", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> DRIED_HEART =
            ITEMS.register("dried_heart", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> CRYPTIC_AMULET =
            ITEMS.register("cryptic_amulet", () -> new Item(new Item.Properties()));

    /**
     * Attaches the register to the given bus so that the suppliers above run during item
     * registration.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
