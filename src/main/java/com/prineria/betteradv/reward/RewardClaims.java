package com.prineria.betteradv.reward;

import com.prineria.betteradv.BetterAdvancement;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/**
 * Per-player, per-advancement "already rewarded" set, persisted across restarts with
 * copy-on-death semantics.
 *
 * <p>Note: callers must not mutate the attached set in place. Always build a new set and
 * {@link #claim}/replace the attachment.
 */
public final class RewardClaims {

    /**
     * Saved as a list and read back into a HashSet, so duplicates in saved data collapse;
     * copyOnDeath keeps claims after respawn.
     */
    public static final AttachmentType<Set<Identifier>> CLAIMED_REWARDS = AttachmentRegistry.<Set<Identifier>>builder()
            .persistent(Codec.list(Identifier.CODEC).xmap(HashSet::new, ArrayList::new))
            .copyOnDeath()
            .initializer(HashSet::new)
            .buildAndRegister(BetterAdvancement.id("claimed_rewards"));

    private RewardClaims() {
    }

    /** Forces static registration to run. Call once during init. */
    public static void register() {
    }

    /**
     * A player with no attachment yet counts as having claimed nothing.
     */
    public static boolean isClaimed(ServerPlayer player, Identifier advancementId) {
        Set<Identifier> claimed = player.getAttached(CLAIMED_REWARDS);
        return claimed != null && claimed.contains(advancementId);
    }

    /**
     * Marks the advancement claimed. Returns {@code true} only when it was not already claimed
     * (idempotent — a second grant of the same advancement returns {@code false}).
     */
    public static boolean claim(ServerPlayer player, Identifier advancementId) {
        // The set is never changed in place: a copy is made, extended and stored again, so any
        // caller still holding the old set sees no change.
        Set<Identifier> claimed = player.getAttachedOrCreate(CLAIMED_REWARDS);
        if (claimed.contains(advancementId)) {
            return false;
        }
        // Copy first because the attached set may be shared or immutable; storing a new set also
        // marks the attachment changed.
        Set<Identifier> updated = new HashSet<>(claimed);
        updated.add(advancementId);
        player.setAttached(CLAIMED_REWARDS, updated);
        return true;
    }
}
