// Stand-in for the game's HolderLookup: registry access, which this stand-in game leaves out of ops.
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;

public interface HolderLookup {

    interface Provider {
        default <T> DynamicOps<T> createSerializationContext(DynamicOps<T> ops) {
            return ops;
        }
    }
}
