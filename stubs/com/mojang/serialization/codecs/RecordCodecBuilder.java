// Stand-in for DataFixerUpper's RecordCodecBuilder: decodes records of three fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> field) {

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public interface Function3<A, B, C, R> {
        R apply(A a, B b, C c);
    }

    public static final class Instance<O> {

        /**
         * Takes exactly three fields, while real RecordCodecBuilder groups up to sixteen.
         */
        public <A, B, C> Products<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return new Products<>(a.field(), b.field(), c.field());
        }
    }

    public record Products<O, A, B, C>(MapCodec<A> a, MapCodec<B> b, MapCodec<C> c) {

        public Codec<O> apply(Instance<O> instance, Function3<A, B, C, O> constructor) {
            return input -> a.decode(input).flatMap(first -> b.decode(input)
                    .flatMap(second -> c.decode(input).map(third -> constructor.apply(first, second, third))));
        }
    }
}
