/*
 * Reads every JSON reward file under the advancement_rewards data directory on each data-pack
 * load. prepare decodes each file on its own and drops files that cannot be read or decoded. apply
 * combines definitions that name the same advancement and swaps the result into RewardRegistry in
 * one assignment. The Fabric id identifies the listener as better-advancement:advancement_rewards.
 */
package com.prineria.betteradv.reward;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.prineria.betteradv.BetterAdvancement;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.ItemStackTemplate;

/**
 * Loads {@code data/<namespace>/advancement_rewards/**}{@code .json} on every reload, supporting
 * {@code /reload} and {@code /datapack enable|disable} with no server restart.
 *
 * <p>Validation against other loaded data happens later in {@link RewardValidator} during
 * {@code SERVER_STARTED}.
 *
 * <p>Several files may target the same advancement id; they are merged into one definition
 * (items concatenated, experience summed) so the one-flag-per-advancement rule holds regardless
 * of how the files are organised.
 */
public final class RewardReloadListener extends SimplePreparableReloadListener<Map<Identifier, RewardDefinition>>
        implements IdentifiableResourceReloadListener {

    public static final String DIRECTORY = "advancement_rewards";

    private static final Identifier ID = BetterAdvancement.id(DIRECTORY);

    private static final FileToIdConverter LISTER = FileToIdConverter.json(DIRECTORY);

    /**
     * Registry-aware JSON ops, so item templates that name items or components can resolve them
     * against the loaded registries while decoding.
     */
    private final DynamicOps<JsonElement> ops;

    public RewardReloadListener(HolderLookup.Provider registries) {
        this.ops = registries.createSerializationContext(JsonOps.INSTANCE);
    }

    @Override
    protected Map<Identifier, RewardDefinition> prepare(ResourceManager manager, ProfilerFiller profiler) {
        Map<Identifier, RewardDefinition> parsed = new HashMap<>();
        // Keys are the ids of the files themselves, so two files never collide here even when they
        // target the same advancement.
        for (Map.Entry<Identifier, Resource> entry : LISTER.listMatchingResources(manager).entrySet()) {
            Identifier file = entry.getKey();
            try (BufferedReader reader = entry.getValue().openAsReader()) {
                JsonElement json = JsonParser.parseReader(reader);
                // resultOrPartial logs the error and may still return a partially decoded
                // definition; only when nothing decodes does the entry become null.
                RewardDefinition definition = RewardDefinition.CODEC.parse(ops, json)
                        .resultOrPartial(error -> BetterAdvancement.LOGGER.error("Invalid reward file {}: {}", file, error))
                        .orElse(null);
                parsed.put(file, definition);
            } catch (Exception e) {
                BetterAdvancement.LOGGER.error("Failed to read reward file {}", file, e);
            }
        }
        // Drops the nulls from failed decodes so that apply sees only real definitions.
        parsed.values().removeIf(Objects::isNull);
        return parsed;
    }

    @Override
    protected void apply(Map<Identifier, RewardDefinition> prepared, ResourceManager manager, ProfilerFiller profiler) {
        Map<Identifier, RewardDefinition> merged = new HashMap<>();
        // Iteration follows HashMap order, so when several files target one advancement the merged
        // item list has no guaranteed file order.
        for (RewardDefinition definition : prepared.values()) {
            merged.merge(definition.advancement(), definition, RewardReloadListener::merge);
        }
        RewardRegistry.replace(merged);
        BetterAdvancement.LOGGER.info("Loaded {} advancement reward definition(s)", merged.size());
    }

    /**
     * One file with 5 XP and 1 item plus another with 10 XP and 2 items combine into 15 XP and 3
     * items. The id comes from a, which equals b's because the map key matched.
     */
    private static RewardDefinition merge(RewardDefinition a, RewardDefinition b) {
        List<ItemStackTemplate> items = new ArrayList<>(a.items());
        items.addAll(b.items());
        return new RewardDefinition(a.advancement(), a.experience() + b.experience(), List.copyOf(items));
    }

    @Override
    public Identifier getFabricId() {
        return ID;
    }
}
