/*
 * Dumps the most recent stored event snapshot through the handler and turns any failure into a
 * DevelocityException for the caller. The snapshot is closed by try-with-resources after dump
 * returns, so the handler must be done with the stream by then.
 */
package com.torronix.scan.plugin.internal.dump;

import com.torronix.develocity.DevelocityException;
import com.torronix.scan.plugin.internal.DumpTrigger;
import com.torronix.scan.plugin.internal.events.store.EventSnapshot;
import com.torronix.scan.plugin.internal.events.store.EventStore;

public final class DumpCommand implements DumpTrigger {

    private final EventStore store;
    private final DumpHandler dumpHandler;

    public DumpCommand(EventStore store, DumpHandler dumpHandler) {
        this.store = store;
        this.dumpHandler = dumpHandler;
    }

    @Override
    public void execute() {
        dumpLatest();
    }

    void dumpLatest() {
        try (EventSnapshot snapshot = store.latest()) {
            // A null snapshot means the store has nothing to dump.
            if (snapshot == null) {
                throw new DevelocityException("There is no previous build data available to dump.");
            }
            dumpHandler.dump(snapshot.timestamp, snapshot.stream);
        } catch (DevelocityException e) {
            throw e;
        } catch (Exception e) {
            throwDumpFailure(e);

        }
    }

    private static void throwDumpFailure(Exception e) {
        throw new DevelocityException("Dumping failed due to internal error.", e);
    }

}
