/*
 * Implements publish by loading the stored events and handing them, with the current time in
 * milliseconds, to the dump controller instead of uploading them. The store is never removed here,
 * so the same scan can be dumped again.
 */
package com.torronix.scan.plugin.internal.dump;

import com.torronix.scan.plugin.BuildScanException;
import com.torronix.scan.plugin.internal.ScanService;
import com.torronix.scan.plugin.internal.event.store.BuildEventStore;
import com.torronix.scan.plugin.internal.events.EventStream;

import java.io.IOException;

/**
 * Writes the stored build scan as a dump file instead of publishing it.
 */
public final class DumpScanController implements ScanService {

    private final BuildEventStore store;
    private final DumpController dumpController;

    public DumpScanController(BuildEventStore store, DumpController dumpController) {
        this.store = store;
        this.dumpController = dumpController;
    }

    @Override
    public void publish() {
        try (EventStream events = store.load()) {
            // A null stream means no scan was stored. Try-with-resources skips closing a null
            // resource, so throwing here does not fail on close.
            if (events == null) {
                throw new BuildScanException("No build scan data found to dump.");
            }
            dumpController.writeDump(System.currentTimeMillis(), events);
        } catch (IOException e) {
            // Only IOException is wrapped; the BuildScanException thrown above passes through
            // unchanged.
            throw new BuildScanException("Could not read the stored build scan data.", e);
        }
    }
}
