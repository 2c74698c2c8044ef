/*
 * Uses the camera and the cross through the client's useItem on the main hand, as a player would,
 * and checks the interaction result, item damage, inventory counts and action-bar lines. The
 * camera's damage value works as its spent battery: 0 after a reload, 6000 when empty. The cross's
 * damage counts its dispels, and the fifth dispel consumes it. The last test sends each of the
 * five payload types through ParanoiaNetworking to the test player and checks the client-side
 * state that payload changes.
 */
package com.velvivan.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.velvivan.mod.client.DarknessHandler;
import com.velvivan.mod.client.JumpscareOverlay;
import com.velvivan.mod.client.UICorruptionOverlay;
import com.velvivan.mod.entity.ParanoiaModEntities;
import com.velvivan.mod.entity.custom.DemonEntity;
import com.velvivan.mod.entity.custom.KillerEntity;
import com.velvivan.mod.item.ParanoiaModItems;
import com.velvivan.mod.network.GlitchEffectPayload;
import com.velvivan.mod.network.JumpscarePayload;
import com.velvivan.mod.network.ParanoiaNetworking;
import com.velvivan.mod.network.SanitySyncPayload;
import com.velvivan.mod.network.UltimateScarePayload;
import com.velvivan.mod.network.WorldEventPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.PacketDistributor;

/** The camera and the cross, used as a player uses them, and the five network messages. */
class ItemsAndNetworkTest {

    /**
     * Goes through the client's game mode, so the result comes from the item's own use handling
     * for the main hand.
     */
    private static InteractionResult use(TestWorld world) {
        return Minecraft.getInstance().gameMode.useItem(world.player, InteractionHand.MAIN_HAND);
    }

    /**
     * Puts the stack in hotbar slot 0 and returns the same instance, so its damage can be read
     * after use.
     */
    private static ItemStack hold(TestWorld world, ItemStack stack) {
        world.player.getInventory().setItem(0, stack);
        return stack;
    }

    @Test
    void shiftUsingTheCameraReloadsItFromOneBattery() {
        TestWorld world = new TestWorld();
        ItemStack camera = hold(world, new ItemStack(ParanoiaModItems.CAMERA.get()));
        // 3000 damage is half of the 6000 that empties it; a shift-use clears it to 0 and takes
        // one of the two batteries, which the inventory placed in slot 1.
        camera.setDamageValue(3000);
        world.player.getInventory().add(new ItemStack(ParanoiaModItems.BATTERY.get(), 2));
        world.player.setShiftKeyDown(true);
        assertEquals(InteractionResult.SUCCESS, use(world));
        assertEquals(0, camera.getDamageValue());
        assertEquals(1, world.player.getInventory().getItem(1).getCount());
        assertTrue(world.received("action bar: §aBattery Reloaded"));
    }

    @Test
    void recordingNeedsACassetteAndACharge() {
        TestWorld world = new TestWorld();
        ItemStack camera = hold(world, new ItemStack(ParanoiaModItems.CAMERA.get()));
        // Without a cassette recording fails with a hint; with one it starts; at 6000 damage it
        // fails for an empty battery even though the cassette is still there.
        assertEquals(InteractionResult.FAIL, use(world));
        assertTrue(world.received("action bar: §cRequires Cassette Tape to record."));
        world.player.getInventory().add(new ItemStack(ParanoiaModItems.CASSETTE.get()));
        assertEquals(InteractionResult.SUCCESS, use(world));
        assertTrue(world.received("action bar: §7[REC] Started"));
        camera.setDamageValue(6000);
        assertEquals(InteractionResult.FAIL, use(world));
        assertTrue(world.received("action bar: §cCamera battery empty."));
    }

    @Test
    void aHeldCameraWithACassetteDrainsFasterAtLowSanityAndGivesNightVision() {
        TestWorld world = new TestWorld();
        ItemStack camera = hold(world, new ItemStack(ParanoiaModItems.CAMERA.get()));
        // A second camera in slot 5, not held, which must not drain.
        ItemStack pocketed = new ItemStack(ParanoiaModItems.CAMERA.get());
        world.player.getInventory().setItem(5, pocketed);
        // No bar before any damage; after 10 ticks with a cassette in the inventory the held
        // camera is at 10 damage, one per tick, shows its bar and gives night vision.
        assertFalse(camera.isBarVisible());
        world.player.getInventory().add(new ItemStack(ParanoiaModItems.CASSETTE.get()));
        world.tick(10);
        assertEquals(10, camera.getDamageValue());
        assertEquals(0, pocketed.getDamageValue());
        assertTrue(camera.isBarVisible());
        assertTrue(world.player.hasEffect(MobEffects.NIGHT_VISION));
        // At sanity 29 one tick adds 5 damage, from 10 to 15, instead of 1.
        SanityManager.setSanity(world.player, 29);
        world.tick(1);
        assertEquals(15, camera.getDamageValue());
    }

    @Test
    void theCrossDispelsTheModsEntitiesWithinReachThenCoolsDown() {
        TestWorld world = new TestWorld();
        ItemStack cross = hold(world, new ItemStack(ParanoiaModItems.CROSS.get()));
        // A demon 10 blocks off, a killer 40 blocks off and a cow 5 blocks off: only the demon is
        // dispelled, so reach lies between 10 and 40 blocks and vanilla mobs are ignored.
        DemonEntity near = world.spawn(ParanoiaModEntities.DEMON.get(), 10.5, 64, 0.5);
        KillerEntity far = world.spawn(ParanoiaModEntities.KILLER.get(), 40.5, 64, 0.5);
        Cow cow = world.cow(5.5, 0.5, false);
        use(world);
        assertTrue(near.isRemoved());
        assertFalse(far.isRemoved() || cow.isRemoved());
        assertTrue(world.received("action bar: §eThe holy symbol repels the darkness."));
        assertTrue(world.level().log.contains("sound paranoia:cross_use 1.0"));
        // One dispel costs one point of damage.
        assertEquals(1, cross.getDamageValue());
        // An immediate second use returns PASS and sends no line, which shows the cooldown.
        int lines = world.player.received.size();
        assertEquals(InteractionResult.PASS, use(world));
        assertEquals(lines, world.player.received.size());
        // After 100 ticks the cooldown is over; with nothing in reach the use only reports that,
        // and the damage stays at 1.
        world.tick(100);
        use(world);
        assertTrue(world.received("action bar: §7Nothing is nearby..."));
        assertEquals(1, cross.getDamageValue());
    }

    @Test
    void theCrossBreaksOnItsFifthDispel() {
        TestWorld world = new TestWorld();
        // Damage 4 stands for four earlier dispels; the fifth consumes the cross and leaves the
        // main hand empty.
        hold(world, new ItemStack(ParanoiaModItems.CROSS.get())).setDamageValue(4);
        world.spawn(ParanoiaModEntities.DEMON.get(), 10.5, 64, 0.5);
        use(world);
        assertTrue(world.player.getMainHandItem().isEmpty());
    }

    @Test
    void eachOfTheFiveMessagesReachesItsClientHandler() {
        TestWorld world = new TestWorld();
        Minecraft minecraft = Minecraft.getInstance();
        // Each send targets this player; rendering until no jumpscare is active first keeps a
        // leftover one from satisfying the isActive check below.
        PacketDistributor.PacketTarget target = PacketDistributor.PLAYER.with(world.player);
        while (JumpscareOverlay.isActive()) minecraft.renderFrame();

        ParanoiaNetworking.INSTANCE.send(new JumpscarePayload(), target);
        assertTrue(JumpscareOverlay.isActive());
        while (JumpscareOverlay.isActive()) minecraft.renderFrame();

        // clientSanity is read reflectively from UICorruptionOverlay; sanity is set back to 100
        // afterwards so later checks start from full sanity.
        ParanoiaNetworking.INSTANCE.send(new SanitySyncPayload(12.5f), target);
        assertEquals(12.5f, (float) TestWorld.read(UICorruptionOverlay.class, "clientSanity"));
        ParanoiaNetworking.INSTANCE.send(new SanitySyncPayload(100f), target);

        // The flags follow the order heavy fog, red moon, blood fog, so true, false, true sets
        // heavy and blood fog only; they are cleared again afterwards because they are static.
        ParanoiaNetworking.INSTANCE.send(new WorldEventPayload(true, false, true), target);
        assertTrue(DarknessHandler.isHeavyFogActive && DarknessHandler.isBloodFogActive && !DarknessHandler.isRedMoonActive);
        ParanoiaNetworking.INSTANCE.send(new WorldEventPayload(false, false, false), target);

        // After 100 frames, a glitch of 1 makes pixel (200, 120) non-black on the next frame, and
        // a glitch of 0 returns it to black.
        for (int frame = 0; frame < 100; frame++) minecraft.renderFrame();
        ParanoiaNetworking.INSTANCE.send(new GlitchEffectPayload(1), target);
        minecraft.renderFrame();
        assertNotEquals(0xFF000000, minecraft.getWindow().getImage().getRGB(200, 120));
        ParanoiaNetworking.INSTANCE.send(new GlitchEffectPayload(0), target);
        minecraft.renderFrame();
        assertEquals(0xFF000000, minecraft.getWindow().getImage().getRGB(200, 120));

        // The ultimate scare shows its action-bar line, and by now the player has been sent five
        // distinct payload classes, one per message kind.
        ParanoiaNetworking.INSTANCE.send(new UltimateScarePayload(), target);
        assertTrue(world.received("action bar: §0§k...§r§4 It found you. §0§k..."));
        assertEquals(5, world.player.packets.stream().map(Object::getClass).distinct().count());
    }
}
