// Stand-in for DataFixerUpper's MapCodec: one field of a JSON object, optional with a default.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public record MapCodec<A>(String name, Codec<A> codec, boolean optional, A defaultValue) {

    /**
     * Drops the getter, which real codecs need for encoding; this stub only decodes.
     */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this);
    }

    public DataResult<A> decode(JsonElement input) {
        if (!input.isJsonObject()) {
            return DataResult.error("Not an object: " + input);
        }
        JsonElement value = input.getAsJsonObject().get(name);
        if (value == null) {
            return optional ? DataResult.success(defaultValue) : DataResult.error("No key " + name + " in " + input);
        }
        DataResult<A> result = codec.decode(value);
        return result.error() == null ? result : DataResult.error(name + ": " + result.error());
    }
}
