// Stand-in for DataFixerUpper's DataResult: a decoded value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public record DataResult<R>(R result, String error) {

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(result, null);
    }

    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(null, message);
    }

    public <T> DataResult<T> flatMap(Function<? super R, DataResult<T>> function) {
        return error == null ? function.apply(result) : error(error);
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        return flatMap(value -> success(function.apply(value)));
    }

    /**
     * An error never carries a partial value here, so the result is empty, while real DataResult
     * can return a partial value.
     */
    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (error != null) {
            onError.accept(error);
        }
        return Optional.ofNullable(result);
    }
}
