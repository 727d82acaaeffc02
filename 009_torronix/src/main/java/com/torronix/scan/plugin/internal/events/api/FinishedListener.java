package com.torronix.scan.plugin.internal.events.api;

import com.torronix.scan.eventmodel.Nullable;

/**
 * Told when an operation of the registered type finishes, with its result or its failure.
 */
public interface FinishedListener<D, R> {

    void finished(ScopedServiceRegistry context, D details, @Nullable R result, @Nullable Throwable failure);
}
