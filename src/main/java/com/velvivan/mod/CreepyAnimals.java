package com.velvivan.mod;

import com.velvivan.mod.network.JumpscarePayload;
import com.velvivan.mod.network.ParanoiaNetworking;
import com.velvivan.mod.sound.ParanoiaSounds;

import java.util.List;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.PlayLevelSoundEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Animals wander around. Most are ordinary, but some are "mimics": they distort their
 * own sounds, chase nearby players and hurt them when close. Players with low sanity
 * also get periodic creepy behaviour from nearby animals, and can turn ordinary animals
 * into mimics.
 */
@Mod.EventBusSubscriber(modid = "paranoia")
public class CreepyAnimals {
	private static final Random RANDOM = new Random();

	/**
	 * When animals spawn, mark them. Some become "mimics" - creatures that will
	 * seek out players and menace them.
	 */
	@SubscribeEvent
	public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
		if (event.getLevel().isClientSide())
			return;

		Entity entity = event.getEntity();
		if (!(entity instanceof Animal animal))
			return;
		// Both tags are checked so each animal is rolled exactly once. Entity tags are saved with
		// the entity, so a reloaded animal keeps its role instead of being rolled again.
		if (animal.getTags().contains("paranoia:mimic") || animal.getTags().contains("paranoia:not_mimic"))
			return;
		// 10% of animals are mimics. The rest are just... animals.
		if (animal.getRandom().nextFloat() < 0.1F) {
			animal.addTag("paranoia:mimic");
		} else {
			animal.addTag("paranoia:not_mimic");
		}
	}

	/**
	 * Mimics have WILD sound variations - creepy sounds, pitch manipulation, the works.
	 */
	@SubscribeEvent
	public static void onPlayLevelSound(PlayLevelSoundEvent.AtEntity event) {
		Entity entity = event.getEntity();
		if (!(entity instanceof Animal animal))
			return;
		if (!animal.getTags().contains("paranoia:mimic"))
			return;
		// Everything's pitched down to creepy levels
		event.setNewPitch(event.getOriginalPitch() * 0.25F);
		// 35% chance for complete sound replacement
		if (animal.getRandom().nextFloat() < 0.35F) {
			float r = animal.getRandom().nextFloat();
			// Of the 35% replaced, r gives whisper 30%, giggle 30% and cave 40%. Overall that is
			// about 10.5%, 10.5% and 14% of mimic sounds.
			if (r < 0.3F) {
				// WHISPER
				ParanoiaSounds.WHISPER.getHolder().ifPresent(event::setSound);
				event.setNewPitch(0.4F + animal.getRandom().nextFloat() * 0.3F);
			} else if (r < 0.6F) {
				// CREEPY_GIGGLE
				ParanoiaSounds.CREEPY_GIGGLE.getHolder().ifPresent(event::setSound);
				event.setNewPitch(0.2F + animal.getRandom().nextFloat() * 0.2F);
			} else {
				// Just the cave ambient sounds, but subtly wrong
				event.setSound(SoundEvents.AMBIENT_CAVE);
				event.setNewPitch(0.15F + animal.getRandom().nextFloat() * 0.2F);
			}
		}
	}

	/**
	 * MIMIC AGGRO BEHAVIOR - mimics path toward the nearest non-creative player within
	 * 12 blocks. When close enough they damage the player, lunge, play the jumpscare
	 * sound and sometimes send a jumpscare packet to the client.
	 */

	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		LivingEntity entity = event.getEntity();
		if (entity.level().isClientSide())
			return;
		if (!(entity instanceof Animal animal))
			return;
		if (!animal.getTags().contains("paranoia:mimic"))
			return;
		// FIND THE NEAREST PLAYER
		Player player = animal.level().getNearestPlayer(animal, 12.0);
		if (player == null || player.isCreative() || player.isSpectator())
			return;
		// Forget whoever last hurt it and go for the player
		animal.setLastHurtByMob(null);
		animal.getLookControl().setLookAt(player, 30.0F, 30.0F);
		// This is re-issued every tick while a player is in range, so the path keeps tracking a
		// moving target.
		animal.getNavigation().moveTo(player, 1.45); // ~45% faster
		// +++++++JUMPSCARE DAMAGE+++++++++++++++++
		double distSq = animal.distanceToSqr(player);
		// 3.5 squared is about 1.87 blocks. tickCount belongs to the entity, so each mimic hits at
		// most once per 15 ticks and mimics are not synchronised.
		if (distSq < 3.5 && animal.tickCount % 15 == 0) {
			player.hurt(player.damageSources().mobAttack(animal), 4.0F);
			double dx = player.getX() - animal.getX();
			double dz = player.getZ() - animal.getZ();
			// Only horizontal distance is used. The 0.1 guard avoids dividing by near zero when
			// the animal stands directly above or below the player.
			double dist = Math.sqrt(dx * dx + dz * dz);
			if (dist > 0.1) {
				// The lunge is a unit vector times 0.3 plus 0.18 upward. With dx=2 and dz=0 it
				// adds (0.3, 0.18, 0).
				animal.setDeltaMovement(animal.getDeltaMovement().add(
						(dx / dist) * 0.3, 0.18, (dz / dist) * 0.3));
			}
			// A null player means everyone nearby hears it, including the target.
			player.level().playSound(null, player.blockPosition(), 
					ParanoiaSounds.JUMPSCARE.get(), SoundSource.HOSTILE, 1.5F, 
					0.7F + animal.getRandom().nextFloat() * 0.3F);
			// 20% chance: additional client-side jumpscare effect
			if (animal.getRandom().nextFloat() < 0.2F && player instanceof ServerPlayer serverPlayer) {
				// Trigger the jumpscare overlay on the client
				ParanoiaNetworking.INSTANCE.send(new JumpscarePayload(),
						PacketDistributor.PLAYER.with(serverPlayer));
			}
		}
	}

	/**
	 * PERIODIC CREEPY BEHAVIORS - The ambient horror layer.
	 * Runs every 60 ticks (3 seconds) for players with sanity at or below 45.
	 * Behaviors escalate with sanity loss:
	 * - Basic creepy sounds and ambient disturbances
	 * - Animal staring behavior (look but NEVER move)
	 * - Distorted livestock ambient sounds
	 * - Human-like sounds (breathing, eating, cave ambience)
	 */
	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		// ServerTickEvent fires in both START and END phases. Filtering to END runs this once per
		// tick.
		if (event.phase != TickEvent.Phase.END)
			return;
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null)
			return;
		// Throttle to every 60 ticks (3 seconds) for performance
		int tickCount = server.getTickCount();
		// 60 ticks is 3 seconds at 20 ticks per second. Every player is checked on the same tick.
		if (tickCount % 60 != 0)
			return;
		// CHECK EVERY PLAYER FOR PARANOIA BEHAVIORS
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			float sanity = SanityManager.getSanity(player);
			if (sanity > 45.0F)
				continue;
			Level playerLevel = player.level();
			if (!(playerLevel instanceof ServerLevel level))
				continue;
			// FIND NEARBY ANIMALS (25 BLOCK RANGE)
			AABB searchBox = player.getBoundingBox().inflate(25.0);
			List<Animal> nearbyAnimals = level.getEntitiesOfClass(Animal.class, searchBox);
			if (nearbyAnimals.isEmpty())
				continue;
			// TRIGGER CHANCE SCALES WITH PARANOIA 
			// 1 in 3 below 20 sanity, 1 in 6 below 30, otherwise 1 in 10
			int chance = sanity < 20.0F ? 3 : sanity < 30.0F ? 6 : 10;
			// The odds are 1/chance. At sanity 25 that is 1 in 6 per 3-second check, about once
			// every 18 seconds.
			if (RANDOM.nextInt(chance) != 0)
				continue;
			// MIMIC CONVERSION 
			Animal animal = nearbyAnimals.get(RANDOM.nextInt(nearbyAnimals.size()));
			// 25% chance for regular animal to become mimic
			if (sanity < 30.0F && animal.getTags().contains("paranoia:not_mimic") && RANDOM.nextFloat() < 0.25F) {
				animal.removeTag("paranoia:not_mimic");
				animal.addTag("paranoia:mimic");
				level.playSound(null, animal.blockPosition(), 
					SoundEvents.ENDERMAN_SCREAM, SoundSource.HOSTILE, 1.0F, 0.3F);
				continue;
			}
			// BEHAVIOR SELECTION - pick one effect at random
			int effect = RANDOM.nextInt(4);
			switch (effect) {
				case 0 -> playCreepySound(level, animal, player);
				case 1 -> animalStare(animal, player);
				case 2 -> playDistortedAmbient(level, animal, player);
				case 3 -> playHumanSound(level, animal, player);
			}
		}
	}

	/**
	 * CREEPY AMBIENT SOUNDS - Sounds that make the player turn around nervously.
	 * WITCH_AMBIENT, GHAST_HURT, ENDERMAN_STARE, WARDEN_HEARTBEAT, SCULK_SHRIEKER
	 */
	private static void playCreepySound(ServerLevel level, Animal animal, ServerPlayer player) {
		int soundType = RANDOM.nextInt(5);
		switch (soundType) {
			case 0 -> level.playSound(null, animal.blockPosition(), SoundEvents.WITCH_AMBIENT, 
				SoundSource.AMBIENT, 0.4F, 0.6F + RANDOM.nextFloat() * 0.3F);
			case 1 -> level.playSound(null, animal.blockPosition(), SoundEvents.GHAST_HURT, 
				SoundSource.AMBIENT, 0.3F, 1.5F + RANDOM.nextFloat() * 0.5F);
			case 2 -> level.playSound(null, animal.blockPosition(), SoundEvents.ENDERMAN_STARE, 
				SoundSource.AMBIENT, 0.2F, 0.4F);
			case 3 -> level.playSound(null, animal.blockPosition(), SoundEvents.WARDEN_HEARTBEAT, 
				SoundSource.AMBIENT, 0.3F, 0.8F);
			case 4 -> level.playSound(null, animal.blockPosition(), SoundEvents.SCULK_SHRIEKER_SHRIEK, 
				SoundSource.AMBIENT, 0.15F, 0.5F);
		}
	}

	/**
	 * ANIMAL STARING - The animal ROTATES TO FACE THE PLAYER and STOPS MOVING.
	 * It just... stares.
	 */
	private static void animalStare(Animal animal, ServerPlayer player) {
		double dx = player.getX() - animal.getX();
		double dz = player.getZ() - animal.getZ();
		double dy = player.getEyeY() - animal.getEyeY();
		double dist = Math.sqrt(dx * dx + dz * dz);
		// atan2 measures from +X. Subtracting 90 gives yaw where 0 faces +Z, e.g. dx=0, dz=1 gives
		// 90-90=0.
		float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
		// Negated because negative pitch looks up. dy=1 and dist=1 gives -45.
		float pitch = (float) -Math.toDegrees(Math.atan2(dy, dist));
		// Face the player (yaw = horizontal, pitch = up/down)
		animal.setYRot(yaw);
		animal.setXRot(pitch);
		// Previous-tick rotations are set too, so client interpolation does not swing in from the
		// old angle.
		animal.yRotO = yaw;
		animal.xRotO = pitch;
		// Head rotation - the stare
		animal.setYHeadRot(yaw);
		animal.setYBodyRot(yaw);
		// STOP MOVING (the stare must be STILL)
		animal.getNavigation().stop();
		// Vertical velocity is kept so gravity and falling still apply.
		animal.setDeltaMovement(0, animal.getDeltaMovement().y, 0);
		// Warning message for players who catch it
		if (RANDOM.nextInt(3) == 0) {
			// The section-sign code colours the text. true shows it on the action bar, not in
			// chat.
			player.displayClientMessage(
				Component.literal("§8The " + animal.getType().getDescription().getString() + " is watching you."),
				true // actionbar
			);
		}
	}

	/**
	 * DISTORTED NORMAL SOUNDS - Plays innocent animal sounds and makes them WRONG.
	 * The horror is in what's ALMOST normal.
	 */
	private static void playDistortedAmbient(ServerLevel level, Animal animal, ServerPlayer player) {
		// Very low pitch for unsettling animal sounds
		if (animal instanceof Sheep) {
			level.playSound(null, animal.blockPosition(), SoundEvents.SHEEP_AMBIENT, 
				SoundSource.NEUTRAL, 1.0F, 0.2F);
		} else if (animal instanceof Cow) {
			level.playSound(null, animal.blockPosition(), SoundEvents.COW_AMBIENT, 
				SoundSource.NEUTRAL, 1.0F, 0.15F);
		} else if (animal instanceof Pig) {
			level.playSound(null, animal.blockPosition(), SoundEvents.PIG_AMBIENT, 
				SoundSource.NEUTRAL, 1.0F, 0.3F);
		} else if (animal instanceof Chicken) {
			level.playSound(null, animal.blockPosition(), SoundEvents.CHICKEN_AMBIENT, 
				SoundSource.NEUTRAL, 1.0F, 0.25F);
		}
	}

	/**
	 * HUMAN-LIKE SOUNDS - Animals making noises that sound uncomfortably human.
	 * Breathing, eating, and cave ambience that just doesn't belong.
	 */
	private static void playHumanSound(ServerLevel level, Animal animal, ServerPlayer player) {
		int sound = RANDOM.nextInt(3);
		switch (sound) {
			case 0 -> level.playSound(null, animal.blockPosition(), SoundEvents.PLAYER_BREATH, 
				SoundSource.AMBIENT, 0.5F, 0.5F + RANDOM.nextFloat() * 0.3F);
			case 1 -> level.playSound(null, animal.blockPosition(), SoundEvents.GENERIC_EAT, 
				SoundSource.AMBIENT, 0.4F, 0.3F);
			// AMBIENT_CAVE is a holder and is unwrapped here. setSound above accepts the holder
			// directly.
			case 2 -> level.playSound(null, animal.blockPosition(), SoundEvents.AMBIENT_CAVE.value(), 
				SoundSource.AMBIENT, 0.5F, 0.5F);
		}
	}
}
