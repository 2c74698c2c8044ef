/*
 * Rolls and runs random horror events for one server player, with odds driven by the sanity value
 * passed in. triggerRandomEvent first makes a gate roll scaled by low sanity and SanityManager's
 * difficulty multiplier. It then tries rare low-sanity events, then spawns aimed at the behaviour
 * BehaviorTracker reports, and finally picks one of 38 events with equal odds. The spawn helpers
 * share a cap of two mod entities near the player and place mobs with the behind, in-front and
 * random-offset position helpers. All randomness comes from one static Random, and the block
 * glitch is the only event that schedules work for later.
 */
package com.velvivan.mod;

import com.velvivan.mod.entity.ParanoiaModEntities;
import com.velvivan.mod.entity.custom.BleedingEntity;
import com.velvivan.mod.entity.custom.BloodEntity;
import com.velvivan.mod.entity.custom.CrawlerEntity;
import com.velvivan.mod.entity.custom.DemonEntity;
import com.velvivan.mod.entity.custom.ENKLEntity;
import com.velvivan.mod.entity.custom.KillerEntity;
import com.velvivan.mod.entity.custom.PhaseEntity;
import com.velvivan.mod.entity.custom.ShadowEntity;
import com.velvivan.mod.entity.custom.SpectatorEntity;
import com.velvivan.mod.entity.custom.StalkerEntity;
import com.velvivan.mod.entity.custom.WatcherEntity;
import com.velvivan.mod.sound.ParanoiaSounds;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;

public class EventTriggers {
    /**
     * Shared by every call and every player; all rolls in this class draw from it.
     */
    private static final Random RANDOM = new Random();

    public static void triggerRandomEvent(ServerPlayer player, float sanity) {
        // Sanity 100 gives 0, so the gate below returns unless the draw is exactly 0. Sanity 20
        // gives 0.8.
        float chance = (100 - sanity) / 100.0f;
        float dayMultiplier = SanityManager.getDifficultyMultiplier(player);
        
        // Base 10%, multiplied by chance and day factor
        float totalChance = Math.min(0.6f, 0.1f * chance * dayMultiplier);

        // A draw above totalChance ends the call with no event, so totalChance is the chance that
        // anything at all happens.
        if (RANDOM.nextFloat() > totalChance) return;

        // At sanity under 10 this 1-in-50 extra has no return, so the same call still goes on to
        // the rolls below.
        if (sanity < 10 && RANDOM.nextInt(50) == 0) {
            LoreManager.generateDesktopFile(player);
        }

        // Checked before the rarer branch below, so the ultimate scare only runs when this roll
        // missed, about 0.99 in 10000.
        if (sanity < 5 && RANDOM.nextInt(100) == 0) {
            LoreManager.triggerFakeCrash(player);
            return;
        }

        // Ultimate threat at near-zero sanity
        if (sanity < 5 && RANDOM.nextInt(10000) == 0) {
            triggerUltimateScare(player);
            return;
        }

        // Jumpscare event
        if (sanity < 20 && RANDOM.nextInt(15) == 0) {
            triggerJumpscare(player);
            return;
        }

        // Adaptive Behavior Targeting
        var behavior = BehaviorTracker.getBehavior(player);
        // The three checks run in order, and the first that passes both its flag and its roll
        // wins. A player flagged as running away and camping is tried for the chase spawn first,
        // and the camping spawn only gets its own 1-in-3 roll if that one misses.
        if (behavior != null && sanity < 40) {
            if (behavior.isRunningAway && RANDOM.nextInt(3) == 0) {
                // Find something to chase them
                spawnInFront(player);
                return;
            }
            if (behavior.isCamping && RANDOM.nextInt(3) == 0) {
                spawnClose(player);
                return;
            }
            if (behavior.isParanoid && RANDOM.nextInt(4) == 0) {
                // Spawns right behind where they were looking
                spawnRightBehind(player);
                return;
            }
        }

        // Values run from 0 to 37, one per case below, so each event has a 1-in-38 chance once
        // this point is reached.
        int eventType = RANDOM.nextInt(38);

        switch (eventType) {
            case 0 -> playCreepySound(player);
            case 1 -> applyVisualDistortion(player);
            // The true flag shows the text in the action bar rather than in chat.
            case 2 -> player.displayClientMessage(Component.literal("§cThere is no exit."), true);
            case 3 -> flickerLights(player);
            // Only the hurt sound plays, to this player alone; no damage is dealt.
            case 4 -> player.playNotifySound(SoundEvents.PLAYER_HURT, net.minecraft.sounds.SoundSource.MASTER, 1.0F, 1.0F);
            case 5 -> playFootsteps(player);
            case 6 -> spawnStalker(player);
            case 7 -> spawnDemon(player);
            case 8 -> spawnCrawler(player);
            case 9 -> spawnWatcher(player);
            case 10 -> spawnKiller(player);
            case 11 -> spawnBleeding(player);
            case 12 -> spawnShadow(player);
            case 13 -> lightningStrike(player);
            case 14 -> fakeDeathMessage(player);
            case 15 -> creepyBlockGlitch(player);
            case 16 -> fakeFootsteps(player);
            case 17 -> fakeChestOpen(player);
            // Unlike the death message, this text uses LoreManager.getRealName rather than the
            // in-game profile name.
            case 18 -> player.displayClientMessage(Component.literal("§4I see you, " + LoreManager.getRealName(player)), true);
            case 19 -> playRadioSignal(player);
            case 20 -> fakePlayerJoin(player);
            case 21 -> fakeDisconnectMessage(player);
            case 22 -> fakeAchievement(player);
            case 23 -> triggerTextureBlackout(player);
            case 24 -> spawnSpectator(player);
            case 25 -> spawnPhaseEntity(player);
            case 26 -> spawnBloodEntity(player);
            case 27 -> spawnENKL(player);
            case 28 -> ChatParanoia.sendFakeFriendMessage(player);
            case 29 -> ChatParanoia.sendFakeSystemMessage(player);
            case 30 -> ChatParanoia.sendFakeOpenGLError(player);
            case 31 -> ChatParanoia.sendFakeDisconnectWarning(player);
            case 32 -> InventoryHorror.triggerDistortion(player);
            case 33 -> NonEuclidean.triggerEffect(player);
            case 34 -> AnomalousStructures.generate(player);
            case 35 -> LoreManager.generateDesktopFile(player);
            case 36 -> ChatParanoia.sendRandomFakeMessage(player);
            case 37 -> LoreManager.generateBaseCoordinatesFile(player);
        }
    }

    /**
     * Places a stalker 15 blocks ahead along the player's yaw. The two negations cancel to give x
     * - 15*sin(yaw) and z + 15*cos(yaw), which is the look direction. At yaw 0 that is 15 blocks
     * toward +z.
     */
    private static void spawnInFront(ServerPlayer player) {
        if (!player.level().isClientSide) {
            float yaw = player.getYRot();
            double xOffset = -Math.sin(Math.toRadians(yaw)) * -15;
            double zOffset = Math.cos(Math.toRadians(yaw)) * -15;
            BlockPos spawnPos = new BlockPos((int)(player.getX() - xOffset), (int)player.getY(), (int)(player.getZ() - zOffset));
            spawnSpecificEntity(player, spawnPos, ParanoiaModEntities.STALKER);
        }
    }

    /**
     * Places a crawler within 4 blocks on each horizontal axis, at the player's height.
     */
    private static void spawnClose(ServerPlayer player) {
        if (!player.level().isClientSide) {
            BlockPos spawnPos = getRandomPosition(player, 4);
            spawnSpecificEntity(player, spawnPos, ParanoiaModEntities.CRAWLER);
        }
    }

    /**
     * Places a shadow 2 blocks behind the facing direction; the position is worked out by
     * getBehindPosition.
     */
    private static void spawnRightBehind(ServerPlayer player) {
        if (!player.level().isClientSide) {
            BlockPos spawnPos = getBehindPosition(player, 2);
            spawnSpecificEntity(player, spawnPos, ParanoiaModEntities.SHADOW);
        }
    }

    /**
     * Counts every loaded entity whose class sits in the mod's custom entity package, inside the
     * player's box grown by 64 blocks on each side. Each spawn path checks this first, so no spawn
     * happens once two are nearby.
     */
    private static boolean isTooManyEntities(ServerPlayer player) {
        net.minecraft.world.phys.AABB box = player.getBoundingBox().inflate(64);
        java.util.List<net.minecraft.world.entity.Entity> list = player.level().getEntities((net.minecraft.world.entity.Entity) null, box, e -> e.getClass().getName().startsWith("com.velvivan.mod.entity.custom."));
        return list.size() >= 2; // Limit: no more than 2 paranoia entities nearby
    }

    /**
     * Shared by the three behaviour-driven spawns. If create returns null or a non-Monster, the
     * instanceof test fails and nothing is added. The entity is placed at the block's integer
     * corner coordinates, not the block centre.
     */
    private static void spawnSpecificEntity(ServerPlayer player, BlockPos pos, java.util.function.Supplier<? extends net.minecraft.world.entity.EntityType<?>> type) {
        if (isTooManyEntities(player)) return;
        net.minecraft.world.entity.Entity baseEntity = type.get().create(player.serverLevel());
        if (baseEntity instanceof net.minecraft.world.entity.monster.Monster entity) {
            entity.setPos(pos.getX(), pos.getY(), pos.getZ());
            player.serverLevel().addFreshEntity(entity);
        }
    }

    /**
     * Each of the five sounds has a 1-in-5 chance and plays only to this player. Branches 3 and 4
     * use the music channel at 0.8 volume, so the player's music slider controls them. Cave
     * ambience gets a random pitch in [0, 1.5).
     */
    private static void playCreepySound(ServerPlayer player) {
        int r = RANDOM.nextInt(5);
        if (r == 0) player.playNotifySound(SoundEvents.AMBIENT_CAVE.value(), net.minecraft.sounds.SoundSource.AMBIENT, 1.0F, RANDOM.nextFloat() * 1.5F);
        else if (r == 1) player.playNotifySound(ParanoiaSounds.AMBIENT_DRONE.get(), net.minecraft.sounds.SoundSource.AMBIENT, 1.0F, 1.0F);
        else if (r == 2) player.playNotifySound(ParanoiaSounds.WHISPER.get(), net.minecraft.sounds.SoundSource.AMBIENT, 1.0F, 1.0F);
        else if (r == 3) player.playNotifySound(ParanoiaSounds.AMBIENT_MUSIC_1.get(), net.minecraft.sounds.SoundSource.MUSIC, 0.8F, 1.0F);
        else player.playNotifySound(ParanoiaSounds.AMBIENT_MUSIC_2.get(), net.minecraft.sounds.SoundSource.MUSIC, 0.8F, 1.0F);
    }

    /**
     * Either effect lasts 100 ticks (5 seconds) at amplifier 0, with the ambient and particle
     * flags off.
     */
    private static void applyVisualDistortion(ServerPlayer player) {
        if (RANDOM.nextBoolean()) {
            player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 100, 0, false, false));
        } else {
            player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 100, 0, false, false));
        }
    }

    /**
     * Plays only the candle-extinguish sound to this player; no light level or block is changed.
     */
    private static void flickerLights(ServerPlayer player) {
        player.playNotifySound(SoundEvents.CANDLE_EXTINGUISH, net.minecraft.sounds.SoundSource.BLOCKS, 1.0F, 1.0F);
    }

    /**
     * Plays the swim sound at half volume, heard only by this player.
     */
    private static void playFootsteps(ServerPlayer player) {
        player.playNotifySound(SoundEvents.PLAYER_SWIM, net.minecraft.sounds.SoundSource.AMBIENT, 0.5F, 1.0F);
    }

    /**
     * Checks the entity cap before the side check. The stalker is placed 10 blocks behind the
     * facing direction, at the player's Y.
     */
    private static void spawnStalker(ServerPlayer player) {
        if (isTooManyEntities(player)) return;
        if (!player.level().isClientSide) {
            BlockPos spawnPos = getBehindPosition(player, 10);
            StalkerEntity stalker = ParanoiaModEntities.STALKER.get().create(player.serverLevel());
            if (stalker != null) {
                stalker.setPos(spawnPos.getX(), spawnPos.getY(), spawnPos.getZ());
                player.serverLevel().addFreshEntity(stalker);
            }
        }
    }

    /**
     * Places the demon within ±20 blocks on each axis, so it can land close by or out of sight.
     */
    private static void spawnDemon(ServerPlayer player) {
        if (isTooManyEntities(player)) return;
        if (!player.level().isClientSide) {
            BlockPos spawnPos = getRandomPosition(player, 20);
            DemonEntity demon = ParanoiaModEntities.DEMON.get().create(player.serverLevel());
            if (demon != null) {
                demon.setPos(spawnPos.getX(), spawnPos.getY(), spawnPos.getZ());
                player.serverLevel().addFreshEntity(demon);
            }
        }
    }

    /**
     * Steps distance blocks against the look vector (-sin yaw, cos yaw). Worked example: yaw 90
     * with distance 10 gives xOffset -10 and zOffset about 0, so the position is x + 10. That is
     * behind a player facing -x. Y is the player's feet level, with no ground search.
     */
    private static BlockPos getBehindPosition(ServerPlayer player, int distance) {
        float yaw = player.getYRot();
        double xOffset = -Math.sin(Math.toRadians(yaw)) * distance;
        double zOffset = Math.cos(Math.toRadians(yaw)) * distance;
        return new BlockPos((int)(player.getX() - xOffset), (int)player.getY(), (int)(player.getZ() - zOffset));
    }

    /**
     * Each axis offset is uniform in [-maxDist, maxDist), so the spawn area is a square, not a
     * circle. Worked example: maxDist 20 and a draw of 0.75 give (0.25) * 40 = +10 blocks.
     */
    private static BlockPos getRandomPosition(ServerPlayer player, int maxDist) {
        double xOffset = (RANDOM.nextDouble() - 0.5) * maxDist * 2;
        double zOffset = (RANDOM.nextDouble() - 0.5) * maxDist * 2;
        return new BlockPos((int)(player.getX() + xOffset), (int)player.getY(), (int)(player.getZ() + zOffset));
    }

    /**
     * Sends the payload only to this player's client; what the client shows is decided on the
     * receiving side.
     */
    private static void triggerJumpscare(ServerPlayer player) {
        com.velvivan.mod.network.ParanoiaNetworking.INSTANCE.send(new com.velvivan.mod.network.JumpscarePayload(), net.minecraftforge.network.PacketDistributor.PLAYER.with(player));
    }

    /**
     * Goes only to this player's connection, with 0 as the payload's argument.
     */
    private static void triggerTextureBlackout(ServerPlayer player) {
        com.velvivan.mod.network.ParanoiaNetworking.INSTANCE.send(new com.velvivan.mod.network.GlitchEffectPayload(0), net.minecraftforge.network.PacketDistributor.PLAYER.with(player));
    }

    /**
     * This spawn uses the widest random square, ±30 blocks, which still lies inside the 64-block
     * box that isTooManyEntities counts.
     */
    private static void spawnSpectator(ServerPlayer player) {
        if (isTooManyEntities(player)) return;
        if (!player.level().isClientSide) {
            BlockPos spawnPos = getRandomPosition(player, 30);
            SpectatorEntity entity = ParanoiaModEntities.SPECTATOR.get().create(player.serverLevel());
            if (entity != null) {
                entity.setPos(spawnPos.getX(), spawnPos.getY(), spawnPos.getZ());
                player.serverLevel().addFreshEntity(entity);
            }
        }
    }

    /**
     * Placed 25 blocks behind, the farthest of the behind-based spawns.
     */
    private static void spawnPhaseEntity(ServerPlayer player) {
        if (isTooManyEntities(player)) return;
        if (!player.level().isClientSide) {
            BlockPos spawnPos = getBehindPosition(player, 25);
            PhaseEntity entity = ParanoiaModEntities.PHASE.get().create(player.serverLevel());
            if (entity != null) {
                entity.setPos(spawnPos.getX(), spawnPos.getY(), spawnPos.getZ());
                player.serverLevel().addFreshEntity(entity);
            }
        }
    }

    /**
     * Placed within ±15 blocks on each axis at the player's height.
     */
    private static void spawnBloodEntity(ServerPlayer player) {
        if (isTooManyEntities(player)) return;
        if (!player.level().isClientSide) {
            BlockPos spawnPos = getRandomPosition(player, 15);
            BloodEntity entity = ParanoiaModEntities.BLOOD.get().create(player.serverLevel());
            if (entity != null) {
                entity.setPos(spawnPos.getX(), spawnPos.getY(), spawnPos.getZ());
                player.serverLevel().addFreshEntity(entity);
            }
        }
    }

    /**
     * Unlike the other spawns, this one needs no position helper: the entity is put at the
     * player's exact coordinates.
     */
    private static void spawnENKL(ServerPlayer player) {
        if (isTooManyEntities(player)) return;
        if (!player.level().isClientSide) {
            ENKLEntity entity = ParanoiaModEntities.ENKL.get().create(player.serverLevel());
            if (entity != null) {
                entity.setPos(player.getX(), player.getY(), player.getZ());
                player.serverLevel().addFreshEntity(entity);
            }
        }
    }

    /**
     * Reached only through the 1-in-10000 roll at sanity under 5, and sent to this player alone.
     */
    private static void triggerUltimateScare(ServerPlayer player) {
        com.velvivan.mod.network.ParanoiaNetworking.INSTANCE.send(new com.velvivan.mod.network.UltimateScarePayload(), net.minecraftforge.network.PacketDistributor.PLAYER.with(player));
    }

    /**
     * The crawler is made invisible before it is added, so it is present 15 blocks behind but not
     * drawn.
     */
    private static void spawnCrawler(ServerPlayer player) {
        if (isTooManyEntities(player)) return;
        if (!player.level().isClientSide) {
            BlockPos spawnPos = getBehindPosition(player, 15);
            CrawlerEntity crawler = ParanoiaModEntities.CRAWLER.get().create(player.serverLevel());
            if (crawler != null) {
                crawler.setPos(spawnPos.getX(), spawnPos.getY(), spawnPos.getZ());
                crawler.setInvisible(true);
                player.serverLevel().addFreshEntity(crawler);
            }
        }
    }

    /**
     * The only spawn raised one block above the player's Y.
     */
    private static void spawnWatcher(ServerPlayer player) {
        if (isTooManyEntities(player)) return;
        if (!player.level().isClientSide) {
            BlockPos spawnPos = getRandomPosition(player, 15);
            WatcherEntity watcher = ParanoiaModEntities.WATCHER.get().create(player.serverLevel());
            if (watcher != null) {
                watcher.setPos(spawnPos.getX(), spawnPos.getY() + 1, spawnPos.getZ());
                player.serverLevel().addFreshEntity(watcher);
            }
        }
    }

    /**
     * Placed within ±25 blocks on each axis.
     */
    private static void spawnKiller(ServerPlayer player) {
        if (isTooManyEntities(player)) return;
        if (!player.level().isClientSide) {
            BlockPos spawnPos = getRandomPosition(player, 25);
            KillerEntity killer = ParanoiaModEntities.KILLER.get().create(player.serverLevel());
            if (killer != null) {
                killer.setPos(spawnPos.getX(), spawnPos.getY(), spawnPos.getZ());
                player.serverLevel().addFreshEntity(killer);
            }
        }
    }

    /**
     * Placed within ±10 blocks on each axis.
     */
    private static void spawnBleeding(ServerPlayer player) {
        if (isTooManyEntities(player)) return;
        if (!player.level().isClientSide) {
            BlockPos spawnPos = getRandomPosition(player, 10);
            BleedingEntity bleeding = ParanoiaModEntities.BLEEDING.get().create(player.serverLevel());
            if (bleeding != null) {
                bleeding.setPos(spawnPos.getX(), spawnPos.getY(), spawnPos.getZ());
                player.serverLevel().addFreshEntity(bleeding);
            }
        }
    }

    /**
     * Six blocks behind; the paranoid-behaviour path uses the same entity type at only 2 blocks.
     */
    private static void spawnShadow(ServerPlayer player) {
        if (isTooManyEntities(player)) return;
        if (!player.level().isClientSide) {
            BlockPos spawnPos = getBehindPosition(player, 6);
            ShadowEntity shadow = ParanoiaModEntities.SHADOW.get().create(player.serverLevel());
            if (shadow != null) {
                shadow.setPos(spawnPos.getX(), spawnPos.getY(), spawnPos.getZ());
                player.serverLevel().addFreshEntity(shadow);
            }
        }
    }

    /**
     * The bolt lands within ±15 blocks on each horizontal axis. It is marked visual-only, so it
     * shows and sounds but does not set fires or hurt anyone. It does not count toward the entity
     * cap, since its class is outside the mod's package.
     */
    private static void lightningStrike(ServerPlayer player) {
        net.minecraft.world.level.Level level = player.level();
        if (level instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            double offsetX = (RANDOM.nextDouble() - 0.5) * 30;
            double offsetZ = (RANDOM.nextDouble() - 0.5) * 30;
            net.minecraft.world.entity.LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(serverLevel);
            if (bolt != null) {
                bolt.setPos(player.getX() + offsetX, player.getY(), player.getZ() + offsetZ);
                bolt.setVisualOnly(true);
                serverLevel.addFreshEntity(bolt);
            }
        }
    }

    /**
     * Uses the profile name, and the false flag posts the line to chat rather than the action bar.
     */
    private static void fakeDeathMessage(ServerPlayer player) {
        String playerName = player.getGameProfile().getName();
        String[] deathMessages = {
            playerName + " was killed by something unseen",
            playerName + " didn't escape in time",
            playerName + " was consumed by the darkness",
            playerName + " tried to run",
            playerName + " was found by something terrible"
        };
        String msg = deathMessages[RANDOM.nextInt(deathMessages.length)];
        // Goes to every player on the server, not only the target, in gray text.
        player.server.getPlayerList().broadcastSystemMessage(Component.literal(msg).withStyle(net.minecraft.ChatFormatting.GRAY), false);
    }

    /**
     * Swaps one block at the player's foot level for a skeleton skull for about three seconds,
     * then puts the old state back.
     */
    private static void creepyBlockGlitch(ServerPlayer player) {
        net.minecraft.world.level.Level level = player.level();
        if (level instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            // nextInt(6) - 3 gives -3 to 2, so the range is one block wider on the negative side.
            int offsetX = RANDOM.nextInt(6) - 3;
            int offsetZ = RANDOM.nextInt(6) - 3;
            BlockPos pos = new BlockPos((int)player.getX() + offsetX, (int)player.getY(), (int)player.getZ() + offsetZ);
            // A block with stored data, such as a chest, would lose it to the skull, so it is
            // left alone.
            if (serverLevel.getBlockEntity(pos) != null) return;
            net.minecraft.world.level.block.state.BlockState originalState = serverLevel.getBlockState(pos);
            // Flag 3 updates neighbours and sends the change to clients, so the skull is visible
            // at once.
            serverLevel.setBlock(pos, Blocks.SKELETON_SKULL.defaultBlockState(), 3);
            // The sleep runs off the server thread so the tick is not blocked. The restore is
            // handed back through server.execute, because world changes must happen on the server
            // thread. Only a skull still standing there is restored, so a later edit stays.
            new Thread(() -> {
                try {
                    Thread.sleep(3000);
                    player.server.execute(() -> {
                        if (serverLevel.getBlockState(pos).is(Blocks.SKELETON_SKULL)) serverLevel.setBlock(pos, originalState, 3);
                    });
                } catch (InterruptedException e) { }
            }).start();
        }
    }

    /**
     * The null player argument makes the sound reach everyone within hearing range of the spot 2
     * blocks behind, including the target. Each of the four options has a 1-in-4 chance, and the
     * first plays two sounds together at half pitch.
     */
    private static void fakeFootsteps(ServerPlayer player) {
        BlockPos behind = getBehindPosition(player, 2);
        int r = RANDOM.nextInt(4);
        if (r == 0) {
            player.level().playSound(null, behind, SoundEvents.PLAYER_BREATH, net.minecraft.sounds.SoundSource.PLAYERS, 1.0F, 0.5F);
            player.level().playSound(null, behind, SoundEvents.SKELETON_STEP, net.minecraft.sounds.SoundSource.HOSTILE, 0.8F, 0.5F);
        } else if (r == 1) {
            player.level().playSound(null, behind, ParanoiaSounds.CREEPY_GIGGLE.get(), net.minecraft.sounds.SoundSource.HOSTILE, 1.0F, 1.0F);
        } else if (r == 2) {
            player.level().playSound(null, behind, ParanoiaSounds.WHISPER.get(), net.minecraft.sounds.SoundSource.HOSTILE, 1.0F, 1.0F);
        } else {
            player.level().playSound(null, behind, ParanoiaSounds.HEARTBEAT.get(), net.minecraft.sounds.SoundSource.HOSTILE, 1.2F, 1.0F);
        }
    }

    /**
     * Scans a 21 x 11 x 21 cube around the player's block, x first, then y, then z, and stops at
     * the first plain chest it finds. Block event 1 with value 1 sets the chest's open count,
     * which plays the lid animation to watching clients.
     */
    private static void fakeChestOpen(ServerPlayer player) {
        net.minecraft.world.level.Level level = player.level();
        if (level instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            getRandomPosition(player, 10);
            for (int x = -10; x <= 10; x++) {
                for (int y = -5; y <= 5; y++) {
                    for (int z = -10; z <= 10; z++) {
                        BlockPos checkPos = player.blockPosition().offset(x, y, z);
                        if (serverLevel.getBlockState(checkPos).is(Blocks.CHEST)) {
                            serverLevel.blockEvent(checkPos, Blocks.CHEST, 1, 1);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * The location is the player's coordinates shifted by up to 5000 blocks, +x and -z, so it is
     * random rather than a stored place. The message appears in this player's chat only.
     */
    private static void playRadioSignal(ServerPlayer player) {
        String msg = "§8[RADI0 SIGNAL] ... 01001000 01000101 01001100 01010000 ... LOC: " + (int)(player.getX() + RANDOM.nextInt(5000)) + ", " + (int)(player.getZ() - RANDOM.nextInt(5000));
        player.sendSystemMessage(Component.literal(msg));
    }

    /**
     * Sent only to this player, so no one else sees the fake join; each of the five names has
     * equal odds.
     */
    private static void fakePlayerJoin(ServerPlayer player) {
        String[] creepyNames = {"Null", "Observer", "The_Watcher", "Nobody", "You"};
        String joinName = creepyNames[RANDOM.nextInt(creepyNames.length)];
        player.sendSystemMessage(Component.literal("§e" + joinName + " joined the game"));
    }

    /**
     * A fixed text line in this player's chat; the connection itself is not touched.
     */
    private static void fakeDisconnectMessage(ServerPlayer player) {
        player.sendSystemMessage(Component.literal("§cInternal Exception: java.io.IOException: An existing connection was forcibly closed by the remote host"));
    }

    /**
     * Only the target sees it; it uses their profile name and a fixed advancement title.
     */
    private static void fakeAchievement(ServerPlayer player) {
        String msg = "§e" + player.getGameProfile().getName() + " has made the advancement §a[You Can't Hide]";
        player.sendSystemMessage(Component.literal(msg));
    }
}
