// Stand-in for Fabric API's AttachmentRegistry: builds attachment types.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public final class AttachmentRegistry {

    private AttachmentRegistry() {
    }

    public static <A> Builder<A> builder() {
        return new Builder<>();
    }

    public static final class Builder<A> {

        private Codec<A> codec;
        private boolean copyOnDeath;
        private Supplier<A> initializer;

        public Builder<A> persistent(Codec<A> codec) {
            this.codec = codec;
            return this;
        }

        public Builder<A> copyOnDeath() {
            this.copyOnDeath = true;
            return this;
        }

        public Builder<A> initializer(Supplier<A> initializer) {
            this.initializer = initializer;
            return this;
        }

        /**
         * Ignores the id and registers nothing, whereas Fabric records the type under that id.
         */
        public AttachmentType<A> buildAndRegister(Identifier id) {
            return new AttachmentType<>(codec, initializer, copyOnDeath);
        }
    }
}
