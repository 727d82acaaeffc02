package com.torronix.scan.plugin.internal.event.store;

import com.torronix.scan.plugin.internal.events.EventStream;

import java.io.IOException;

/**
 * The build scan events kept on disk by the last build, to be published later.
 */
public interface BuildEventStore {

    String buildInvocationId();

    /**
     * Null when no build left a scan.
     */
    EventStream load() throws IOException;

    /**
     * Removes the kept scan once it is published, so it is not published again.
     */
    void remove() throws IOException;

}
