/*
 * An invisible, unmoving mob that acts like a fake player in chat. On its first server tick it
 * broadcasts a yellow join line; at tickCount 100 and 300 it posts random gray chat lines; after a
 * random lifetime of 600 to 1799 ticks it broadcasts a leave line and removes itself. The static
 * getResponseForMessage maps a chat text to a reply by keyword and only returns the string,
 * without broadcasting it. Every damage source is refused.
 */
package com.velvivan.mod.entity.custom;

import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class ENKLEntity extends Monster {

    /**
     * One java.util.Random shared by all instances, used here instead of the entity's own random
     * source.
     */
    private static final Random RANDOM = new Random();
    private int lifeTimer; // How long ENKL stays before fake "leaving"
    /**
     * Keeps the join line to a single broadcast for each instance.
     */
    private boolean hasAnnounced = false;

    public ENKLEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.setInvisible(true); // ENKL is technically invisible
        // nextInt(1200) gives 0 to 1199, so the lifetime is 600 to 1799 ticks: 30 seconds to just
        // under 90 at 20 ticks per second.
        this.lifeTimer = 600 + RANDOM.nextInt(1200); // 30 sec to 90 sec
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.0) // Stands still
                .add(Attributes.FOLLOW_RANGE, 0.0);
    }

    @Override
    protected void registerGoals() {
        // No AI goals. ENKL just exists and watches.
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide)
            return;

        // Fake join announcement
        if (!hasAnnounced) {
            hasAnnounced = true;
            // The section-sign codes are Minecraft chat formatting, with §e for yellow, which
            // mimics a real player's join line.
            broadcastMessage(Component.literal("§eENKL joined the game"));
        }

        // Random idle messages
        if (this.tickCount == 100) {
            broadcastMessage(Component.literal("§7<ENKL> " + getRandomIdleMessage()));
        }
        if (this.tickCount == 300) {
            broadcastMessage(Component.literal("§7<ENKL> " + getRandomIdleMessage()));
        }

        // Fake "leaving the game"
        lifeTimer--;
        // Checking <= 0 rather than == 0 still ends the mob if the counter ever goes below zero.
        if (lifeTimer <= 0) {
            broadcastMessage(Component.literal("§eENKL left the game"));
            this.discard();
        }
    }

    /**
     * Broadcasts a message to all players on the server.
     */
    private void broadcastMessage(Component message) {
        Level level = this.level();
        if (level instanceof ServerLevel serverLevel) {
            // The false flag sends it as a normal chat line, not an action-bar overlay.
            serverLevel.getServer().getPlayerList().broadcastSystemMessage(message, false);
        }
    }

    /**
     * Returns a random eerie idle message from ENKL.
     */
    private String getRandomIdleMessage() {
        String[] messages = {
                "...",
                "I can see you.",
                "Don't turn around.",
                "I've been here the whole time.",
                "You hear that?",
                "Behind you.",
                "The walls are watching.",
                "It's getting darker.",
                "You shouldn't have come here.",
                "Do you feel it?",
                "I'm closer than you think.",
                "Run."
        };
        // nextInt(length) picks an index from 0 to length - 1, so every line is equally likely.
        return messages[RANDOM.nextInt(messages.length)];
    }

    /**
     * Gets a response from ENKL when a player types a message.
     */
    public static String getResponseForMessage(String playerMessage) {
        // Lower-casing and trimming make the keyword checks ignore case and outer spaces. The
        // checks are substring tests tried in order, and the first match wins: "Where are you?"
        // becomes "where are you?" and returns "Behind you.", while "Help me" returns "No one can
        // help you.".
        String lower = playerMessage.toLowerCase().trim();

        if (lower.contains("hello") || lower.contains("hi") || lower.contains("hey")) {
            return "I've been here longer than you.";
        }
        if (lower.contains("who are you") || lower.contains("who r u")) {
            return "You already know.";
        }
        if (lower.contains("where are you") || lower.contains("where r u")) {
            return "Behind you.";
        }
        if (lower.contains("help")) {
            return "No one can help you.";
        }
        if (lower.contains("leave") || lower.contains("go away")) {
            return "I can't leave. I live here now.";
        }
        if (lower.contains("stop")) {
            return "I haven't started yet.";
        }
        if (lower.contains("what do you want")) {
            return "You.";
        }
        if (lower.contains("are you real")) {
            return "More real than you'd like.";
        }
        if (lower.contains("bye") || lower.contains("goodbye")) {
            return "We'll meet again.";
        }
        if (lower.contains("enkl")) {
            return "Yes?";
        }

        // Generic creepy responses
        String[] generic = {
                "...",
                "Interesting.",
                "Keep talking. I'm listening.",
                "Hmm.",
                "You think words will save you?",
        };
        // When no keyword matches, one of the five generic lines is picked at random with a new
        // Random made for this call.
        return generic[new Random().nextInt(generic.length)];
    }

    // --- IMMORTALITY ---

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // ENKL cannot be hurt.
        return false;
    }
}
