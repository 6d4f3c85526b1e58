// Stand-in for Fabric API's ResourceManagerHelper: the reload listeners registered per pack type.
package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;

public record ResourceManagerHelper(List<Function<HolderLookup.Provider, IdentifiableResourceReloadListener>> listeners) {

    private static final Map<PackType, ResourceManagerHelper> HELPERS = new EnumMap<>(PackType.class);

    public static ResourceManagerHelper get(PackType type) {
        return HELPERS.computeIfAbsent(type, t -> new ResourceManagerHelper(new ArrayList<>()));
    }

    /**
     * The id is dropped here, whereas Fabric keeps each listener's id for ordering and duplicate
     * checks.
     */
    public void registerReloadListener(Identifier id, Function<HolderLookup.Provider, IdentifiableResourceReloadListener> listener) {
        listeners.add(listener);
    }
}
