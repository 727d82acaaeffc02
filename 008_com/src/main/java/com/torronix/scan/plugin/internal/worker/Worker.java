/*
 * Contract for a worker that takes fire-and-forget submissions, runs synchronous supply and
 * runBlocking calls, collects errors and returns them on stop.
 */
package com.torronix.scan.plugin.internal.worker;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

public interface Worker extends AutoCloseable {
    void execute(Runnable runnable);

    <T> void submit(T event, Consumer<? super T> eventHandler);

    <T> T supply(Supplier<T> supplier) throws InterruptedException;

    void runBlocking(Runnable runnable);

    void reportError(Throwable throwable);

    boolean hasFailed();

    List<Throwable> stopAndGetErrors() throws InterruptedException;

    /**
     * Overrides close so that it declares no checked exception.
     */
    @Override
    void close();
}
