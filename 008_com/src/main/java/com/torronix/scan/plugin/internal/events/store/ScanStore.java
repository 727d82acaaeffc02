package com.torronix.scan.plugin.internal.events.store;

import com.torronix.scan.plugin.internal.events.EventStream;

import java.io.IOException;

public interface ScanStore {

    /**
     * The timestamp names the stored entry and decides which entry loadLatest picks.
     */
    void store(long timestamp, EventStream eventStream) throws IOException;

    /**
     * Returns the most recent scan available in this store.
     * May return {@code null} if no scan is available.
     */
    StoredScan loadLatest();

}
