/*
 * On service start, restores the snapshot file on a blocking thread, then runs the file store's
 * miss-tracking operation with the injected tracker. DependsOn makes Ratpack start this service
 * after CatalogService.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import ratpack.exec.Blocking;
import ratpack.exec.Operation;
import ratpack.service.DependsOn;
import ratpack.service.StartEvent;

@Singleton
@DependsOn(CatalogService.class)
public class SnapshotLoader implements ServiceLifecycle {

    private final CatalogStore fileStore;
    private final MissTracker tracker;
    private final SnapshotFile snapshotFile;

    @Inject
    public SnapshotLoader(CatalogStore fileStore, MissTracker tracker, SnapshotFile snapshotFile) {
        this.fileStore = fileStore;
        this.tracker = tracker;
        this.snapshotFile = snapshotFile;
    }

    @Override
    public void onStart(StartEvent event) throws Exception {
        Operation restoreOperation = Blocking.op(snapshotFile::restoreSnapshot);
        Operation loadOperation = restoreOperation.next(fileStore.trackMisses(tracker));
        // Ratpack operations are lazy, so without then() neither the restore nor the tracking step
        // would run.
        loadOperation.then();
    }

}
