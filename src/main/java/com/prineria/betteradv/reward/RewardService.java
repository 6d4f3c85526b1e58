/*
 * Hands a configured reward to a player. Both grant entry points look up the merged definition in
 * RewardRegistry, record the claim through RewardClaims, then call apply. apply gives the items
 * and experience, plays a level-up sound and shows an overlay summary. grantIfConfigured stops
 * when the claim already exists, while grantForced records the claim and grants regardless. Each
 * step in apply is caught separately, so one failing item does not stop the others.
 */
package com.prineria.betteradv.reward;

import com.prineria.betteradv.BetterAdvancement;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Prediction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;

/** Grants a reward for an advancement. */
public final class RewardService {

    private RewardService() {
    }

    /**
     * Grants the configured reward only when this advancement has not been claimed yet by the
     * player, and marks it claimed.
     *
     * <p>Items and experience share the flag: first claim both, or neither.
     */
    public static boolean grantIfConfigured(ServerPlayer player, AdvancementHolder holder) {
        RewardDefinition definition = RewardRegistry.get(holder.id());
        if (definition == null || definition.isEmpty()) {
            return false;
        }
        // claim tests and sets the flag in one call, so the reward is applied only on the call
        // that first sets it.
        if (!RewardClaims.claim(player, holder.id())) {
            return false; // already rewarded once; never again
        }
        apply(player, holder, definition);
        return true;
    }

    /**
     * Admin grant: bypasses the claim check and always grants, while still marking the
     * advancement claimed.
     */
    public static boolean grantForced(ServerPlayer player, AdvancementHolder holder) {
        RewardDefinition definition = RewardRegistry.get(holder.id());
        if (definition == null || definition.isEmpty()) {
            return false;
        }
        // The result is ignored, but recording the claim keeps a later grantIfConfigured for the
        // same advancement from paying out again.
        RewardClaims.claim(player, holder.id());
        apply(player, holder, definition);
        return true;
    }

    private static void apply(ServerPlayer player, AdvancementHolder advancement, RewardDefinition definition) {
        for (ItemStackTemplate template : definition.items()) {
            try {
                ItemStack stack = template.create();
                if (!stack.isEmpty()) {
                    // placeItemBackInInventory drops whatever does not fit, so a full inventory
                    // does not lose the reward.
                    player.getInventory().placeItemBackInInventory(stack, Prediction.PREDICTED);
                }
            } catch (Exception e) {
                BetterAdvancement.LOGGER.error("Failed to give reward item {} for advancement {}", template, advancement.id(), e);
            }
        }
        // Zero or negative experience is skipped rather than passed on.
        if (definition.experience() > 0) {
            try {
                player.giveExperiencePoints(definition.experience());
            } catch (Exception e) {
                BetterAdvancement.LOGGER.error("Failed to give {} XP for advancement {}", definition.experience(), advancement.id(), e);
            }
        }
        try {
            // A null excluded player means the sound plays to everyone nearby, the rewarded player
            // included.
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.6F, 1.0F);
            player.sendOverlayMessage(Component.translatable("message.better-advancement.reward",
                    Advancement.name(advancement), describe(definition)));
        } catch (Exception e) {
            BetterAdvancement.LOGGER.error("Failed to show reward feedback for advancement {}", advancement.id(), e);
        }
    }

    /**
     * Matches the command's summary, but templates producing empty stacks drop out and can leave
     * an empty string.
     */
    private static Component describe(RewardDefinition definition) {
        List<String> parts = new ArrayList<>();
        for (ItemStackTemplate template : definition.items()) {
            ItemStack stack = template.create();
            if (!stack.isEmpty()) {
                parts.add(stack.getCount() + "x " + stack.getHoverName().getString());
            }
        }
        if (definition.experience() > 0) {
            parts.add(definition.experience() + " XP");
        }
        return Component.literal(String.join(", ", parts));
    }

    public static RewardDefinition definitionFor(Identifier advancementId) {
        return RewardRegistry.get(advancementId);
    }
}
