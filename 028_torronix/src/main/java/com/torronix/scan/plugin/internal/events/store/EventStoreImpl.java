/*
 * Reads the latest scan in a ScanStore so a later build can use the previous build's events. Each
 * method asks the store afresh for its latest entry and treats none as nothing stored:
 * buildInvocationId and load return null, and remove does nothing. load copies the stored event
 * stream into a new temporary file and returns a TempEventStream over that copy, with the stored
 * checksum.
 */
package com.torronix.scan.plugin.internal.events.store;

import com.torronix.scan.plugin.internal.event.store.BuildEventStore;
import com.torronix.scan.plugin.internal.events.EventStream;
import com.torronix.scan.plugin.internal.events.TempEventStream;
import com.torronix.scan.plugin.internal.logging.ScanLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The scan the last build kept in the scan store. Each load hands out a copy, so the stored scan
 * stays until it is published or a later build replaces it.
 */
public final class EventStoreImpl implements BuildEventStore {

    private final ScanStore store;
    private final ScanLogger logger;

    public EventStoreImpl(ScanStore store, ScanLogger logger) {
        this.store = store;
        this.logger = logger;
    }

    @Override
    public String buildInvocationId() {
        StoredScan latest = store.loadLatest();
        return latest == null ? null : latest.buildInvocationId;
    }

    @Override
    public EventStream load() throws IOException {
        StoredScan latest = store.loadLatest();
        if (latest == null) {
            return null;
        }
        File copy = File.createTempFile("previous", ".scan");
        try (InputStream in = latest.eventStream.openStream()) {
            // createTempFile has already made an empty file, so Files.copy needs REPLACE_EXISTING
            // or it would refuse to write there.
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The checksum is taken from the stored stream, not recomputed from the copy.
        return new TempEventStream(copy, latest.eventStream.checksum(), logger);
    }

    @Override
    public void remove() throws IOException {
        StoredScan latest = store.loadLatest();
        if (latest != null) {
            latest.close();
        }
    }
}
