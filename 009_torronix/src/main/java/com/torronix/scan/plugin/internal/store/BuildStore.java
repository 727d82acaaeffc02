package com.torronix.scan.plugin.internal.store;

import com.torronix.scan.plugin.internal.events.BuildEventStream;

import java.io.IOException;

/**
 * Persists a finished build scan payload so it can be kept locally when it is not published.
 */
public interface BuildStore {

    /**
     * Stores the build scan data.
     *
     * @param timestamp the timestamp of the build scan
     * @param eventStream a stream over the build scan payload
     * @throws IOException if the storing process fails
     */
    void store(long timestamp, BuildEventStream eventStream) throws IOException;
}
