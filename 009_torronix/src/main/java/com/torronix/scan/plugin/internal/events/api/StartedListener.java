package com.torronix.scan.plugin.internal.events.api;

/**
 * Told when an operation of the registered type starts.
 */
public interface StartedListener<D> {

    void started(ServiceProvider context, D details);
}
