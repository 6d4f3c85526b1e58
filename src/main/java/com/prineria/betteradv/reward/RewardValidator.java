/*
 * Checks every loaded reward definition against the running server. It collects definitions whose
 * advancement is not loaded and item templates that produce an empty stack. It then logs one info
 * line when both lists are empty, otherwise a warning for each non-empty list. The mod initialiser
 * hooks it only to server start, so definitions changed by a later reload are not checked again.
 */
package com.prineria.betteradv.reward;

import com.prineria.betteradv.BetterAdvancement;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;

/**
 * Cross-checks reward definitions against other loaded data. Run once at {@code SERVER_STARTED}.
 * Warns only — never prevents the server from starting.
 */
public final class RewardValidator {

    private RewardValidator() {
    }

    public static void validate(MinecraftServer server) {
        List<Identifier> unknownAdvancements = new ArrayList<>();
        List<String> brokenItems = new ArrayList<>();

        for (RewardDefinition definition : RewardRegistry.all()) {
            // A merged definition is listed once, even if several files targeted the missing
            // advancement.
            if (server.getAdvancements().get(definition.advancement()) == null) {
                unknownAdvancements.add(definition.advancement());
            }
            for (ItemStackTemplate template : definition.items()) {
                ItemStack stack = template.create();
                if (stack.isEmpty()) {
                    // Entries read as "advancement -> template", so the log names which reward
                    // holds the broken item.
                    brokenItems.add(definition.advancement() + " -> " + template);
                }
            }
        }

        if (unknownAdvancements.isEmpty() && brokenItems.isEmpty()) {
            BetterAdvancement.LOGGER.info("Validated {} advancement reward(s); all advancements and items are valid", RewardRegistry.size());
            return;
        }
        if (!unknownAdvancements.isEmpty()) {
            BetterAdvancement.LOGGER.warn("{} advancement reward(s) target unknown advancements and will never fire: {}",
                    unknownAdvancements.size(), unknownAdvancements);
        }
        if (!brokenItems.isEmpty()) {
            BetterAdvancement.LOGGER.warn("{} reward item(s) could not be built: {}",
                    brokenItems.size(), brokenItems);
        }
    }
}
