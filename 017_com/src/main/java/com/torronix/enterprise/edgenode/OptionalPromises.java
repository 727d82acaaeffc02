package com.torronix.enterprise.edgenode;

import java.util.Optional;

import ratpack.exec.Promise;
import ratpack.func.Factory;
import ratpack.func.Function;

/**
 * Steps for {@code Promise.apply} on promised optionals (written: no part held it; the member is
 * the one FileStoreEntryCache2 calls).
 */
public final class OptionalPromises {

    /**
     * The promised value when present, else the promise the factory creates.
     */
    public static <T> Function<Promise<Optional<T>>, Promise<T>> orElseCreate(Factory<? extends Promise<T>> factory) {
        return promise -> promise.flatMap(value -> value.isPresent() ? Promise.value(value.get()) : factory.create());
    }

    private OptionalPromises() {
    }
}
