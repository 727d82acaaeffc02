/*
 * Contract for a store of input-to-result callbacks that can be added, listed and checked for
 * emptiness.
 */
package com.torronix.scan.plugin.internal.callbacks;

import java.util.function.Function;

public interface CallbackStorage<T, R> {

    void addCallback(Function<? super T, ? extends R> callback);

    Iterable<Function<? super T, ? extends R>> getCallbacks();

    boolean isEmpty();
}
