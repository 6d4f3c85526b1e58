// Stand-in for the game's SimplePreparableReloadListener: prepares, then applies, on each reload.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimplePreparableReloadListener<T> {

    protected abstract T prepare(ResourceManager manager, ProfilerFiller profiler);

    protected abstract void apply(T prepared, ResourceManager manager, ProfilerFiller profiler);

    public void reload(ResourceManager manager) {
        ProfilerFiller profiler = new ProfilerFiller() {
        };
        // Both steps run here on the calling thread, while the game prepares asynchronously.
        apply(prepare(manager, profiler), manager, profiler);
    }
}
