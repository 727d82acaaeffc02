/*
 * Once an hour, calls writeSnapshot on the injected MissTrackerSnapshot, doing the work on a
 * blocking thread so that file I/O stays off the execution threads.
 */
package com.torronix.edge.node.capacity;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.MissTrackerSnapshot;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;
import com.torronix.ratpack.exec.recurring.RecurringService;

import java.time.Duration;

import ratpack.exec.Blocking;
import ratpack.exec.ExecController;

@Singleton
public class EvictedMissSnapshotService extends IntervalRecurringService {

    private final static Duration interval = Duration.ofHours(1);

    private final MissTrackerSnapshot snapshotFile;

    @Inject
    public EvictedMissSnapshotService(MissTrackerSnapshot snapshotFile, ExecController execController) {
        super("edge-evicted-miss-snapshot", execController, interval, RecurringService.StartMode.NEXT);
        this.snapshotFile = snapshotFile;
    }

    @Override
    public void execute() {
        // Blocking.op moves the write onto Ratpack's blocking pool; then() subscribes to start it
        // and drops the result.
        Blocking.op(snapshotFile::writeSnapshot).then();
    }

}
