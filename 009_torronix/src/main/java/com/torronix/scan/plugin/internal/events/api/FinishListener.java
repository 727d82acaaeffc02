package com.torronix.scan.plugin.internal.events.api;

/**
 * Told of the result of an operation of the registered type that produced one.
 */
public interface FinishListener<D, R> {

    void finished(ScopedServiceRegistry context, D details, R result);
}
