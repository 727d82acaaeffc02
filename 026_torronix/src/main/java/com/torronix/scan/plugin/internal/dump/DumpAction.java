/*
 * Runs as an initializer that loads the latest stored scan and passes its timestamp and event
 * stream to a dump sink, turning a missing scan or any other failure into a BuildScanException.
 */
package com.torronix.scan.plugin.internal.dump;

import com.torronix.scan.plugin.BuildScanException;
import com.torronix.scan.plugin.internal.Initializer;
import com.torronix.scan.plugin.internal.events.store.ScanStore;
import com.torronix.scan.plugin.internal.events.store.StoredScan;

public final class DumpAction implements Initializer {

    private final ScanStore store;
    private final DumpSink controller;

    public DumpAction(ScanStore store, DumpSink dumpController) {
        this.store = store;
        this.controller = dumpController;
    }

    @Override
    public void run() {
        dump();
    }

    void dump() {
        // try-with-resources closes the scan after writing and skips close when loadLatest returns
        // null.
        try (StoredScan previous = store.loadLatest()) {
            if (previous == null) {
                throw new BuildScanException("There is no previous build data available to dump.");
            }
            controller.writeDump(previous.timestamp, previous.eventStream);
        } catch (BuildScanException e) {
            throw e;
        } catch (Exception e) {
            failDump(e);
        }
    }

    private static void failDump(Exception cause) {
        throw new BuildScanException("Dumping failed due to internal error.", cause);
    }

}
