/*
 * Sets up the mod when Fabric initialises it. It registers the per-player claim attachment, a
 * server data reload listener that fills the reward registry, the admin command, and a reward
 * check that runs once the server has started. id() builds identifiers in the mod's namespace.
 */
package com.prineria.betteradv;

import com.prineria.betteradv.reward.RewardClaims;
import com.prineria.betteradv.reward.RewardCommand;
import com.prineria.betteradv.reward.RewardReloadListener;
import com.prineria.betteradv.reward.RewardValidator;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BetterAdvancement implements ModInitializer {

    public static final String MOD_ID = "better-advancement";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Touching RewardClaims runs its static initializer, so the persistent claim attachment is
        // registered during mod initialisation, before any server starts.
        RewardClaims.register();

        // Server-side reloadable data-pack resource.
        ResourceManagerHelper.get(PackType.SERVER_DATA).registerReloadListener(
                id(RewardReloadListener.DIRECTORY),
                RewardReloadListener::new);

        CommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess, environment) -> RewardCommand.register(dispatcher));

        // Runs after the initial data-pack load has already filled RewardRegistry, so the
        // validator sees the loaded definitions.
        ServerLifecycleEvents.SERVER_STARTED.register(RewardValidator::validate);

        LOGGER.info("Better Advancement initialised");
    }

    /**
     * For example, id("claimed_rewards") gives better-advancement:claimed_rewards.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
