/*
 * Runs as an initializer that loads the last stored build data from the event store and hands its
 * timestamp and event stream to a dump sink. Both steps follow one error rule: a
 * BuildScanException passes through untouched, while any other exception is wrapped in one with a
 * generic internal-error message, so callers see every failure from either step as a
 * BuildScanException.
 */
package com.torronix.scan.plugin.internal.dump;

import com.torronix.scan.plugin.BuildScanException;
import com.torronix.scan.plugin.internal.Initializer;
import com.torronix.scan.plugin.internal.events.store.EventStore;
import com.torronix.scan.plugin.internal.events.store.StoreSnapshot;

public final class DumpAction implements Initializer {

    private final EventStore store;
    private final DumpSink dumpController;

    public DumpAction(EventStore store, DumpSink dumpController) {
        this.store = store;
        this.dumpController = dumpController;
    }

    @Override
    public void run() {
        dump();
    }

    void dump() {
        // load from the store
        StoreSnapshot persistentStoreDirectory;
        try {
            persistentStoreDirectory = store.load();
        } catch (BuildScanException e) {
            throw e;
        } catch (Exception e) {
            throw new BuildScanException("Dumping failed due to internal error.", e);
        }
        // A null snapshot means nothing was stored, and this is reported as a user-facing error
        // instead of passing null on to the sink.
        if (persistentStoreDirectory == null) {
            throw new BuildScanException("There is no previous build data available to dump.");
        }
        // delegate to the dump controller
        try {
            dumpController.writeDump(persistentStoreDirectory.timestamp, persistentStoreDirectory.stream);
        } catch (BuildScanException e) {
            throw e;
        } catch (Exception e) {
            throw new BuildScanException("Dumping failed due to internal error.", e);
        }
    }

}
