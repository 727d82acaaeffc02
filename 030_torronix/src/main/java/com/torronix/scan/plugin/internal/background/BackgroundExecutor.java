/*
 * Contract for running actions in the background, each with its own handler for uncaught failures.
 */
package com.torronix.scan.plugin.internal.background;

import java.util.function.Consumer;

public interface BackgroundExecutor extends AutoCloseable {
    boolean submit(Runnable action, Consumer<? super Throwable> uncaughtHandler);

    @Override
    void close();
}
