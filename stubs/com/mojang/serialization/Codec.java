// Stand-in for DataFixerUpper's Codec: decodes JSON.
package com.mojang.serialization;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {

    Codec<Integer> INT = input -> input.isJsonPrimitive() && input.getAsJsonPrimitive().isNumber()
            ? DataResult.success(input.getAsInt()) : DataResult.error("Not a number: " + input);

    Codec<String> STRING = input -> input.isJsonPrimitive() && input.getAsJsonPrimitive().isString()
            ? DataResult.success(input.getAsString()) : DataResult.error("Not a string: " + input);

    DataResult<A> decode(JsonElement input);

    /**
     * Ignores ops and assumes gson input, while a real codec reads any DynamicOps format.
     */
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode((JsonElement) input);
    }

    static <E> Codec<List<E>> list(Codec<E> element) {
        return input -> {
            if (!input.isJsonArray()) {
                return DataResult.error("Not a list: " + input);
            }
            List<E> decoded = new ArrayList<>();
            for (JsonElement value : input.getAsJsonArray()) {
                DataResult<E> result = element.decode(value);
                if (result.error() != null) {
                    return DataResult.error(result.error());
                }
                decoded.add(result.result());
            }
            return DataResult.success(decoded);
        };
    }

    default Codec<List<A>> listOf() {
        return list(this);
    }

    /**
     * Ignores the from function because this stub only decodes; real xmap uses it for encoding.
     */
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return input -> decode(input).map(to);
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this, false, null);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(name, this, true, defaultValue);
    }
}
