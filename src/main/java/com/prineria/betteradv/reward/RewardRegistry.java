package com.prineria.betteradv.reward;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

/**
 * Immutable, swap-on-reload snapshot of all reward definitions, keyed by target advancement id.
 * Lock-free: a single volatile reference swap, so readers never see a half-written map.
 */
public final class RewardRegistry {

    /**
     * Starts empty, so before the first reload every lookup returns null and size is 0.
     */
    private static volatile Map<Identifier, RewardDefinition> byAdvancement = Map.of();

    private RewardRegistry() {
    }

    /** Merged, fully-aggregated result produced by the reload listener. */
    public static void replace(Map<Identifier, RewardDefinition> definitions) {
        // Copying means later changes to the caller's map cannot leak in; Map.copyOf rejects null
        // keys and values.
        byAdvancement = Map.copyOf(definitions);
    }

    public static RewardDefinition get(Identifier advancementId) {
        return byAdvancement.get(advancementId);
    }

    public static Optional<RewardDefinition> find(Identifier advancementId) {
        return Optional.ofNullable(byAdvancement.get(advancementId));
    }

    /**
     * This view comes from the immutable snapshot, so a reload during iteration does not affect
     * it.
     */
    public static Collection<RewardDefinition> all() {
        return byAdvancement.values();
    }

    public static int size() {
        return byAdvancement.size();
    }
}
