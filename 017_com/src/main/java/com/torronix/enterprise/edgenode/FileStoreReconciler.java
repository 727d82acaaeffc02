/*
 * Singleton service that, at start, runs the bound ReconciliationStrategy's reconcile operation in
 * a forked execution and logs when it starts, finishes and fails. @DependsOn makes it start only
 * after MaintenanceService.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.CancellationToken2;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.service.DependsOn;
import ratpack.service.StartEvent;

@Singleton
@DependsOn(MaintenanceService.class)
public final class FileStoreReconciler implements TrackerService {

    private static final Logger log = LoggerFactory.getLogger(FileStoreReconciler.class);

    private final ReconciliationStrategy strategy;
    private final CancellationToken2 cancellation;

    @Inject
    FileStoreReconciler(ReconciliationStrategy strategy, CancellationToken2 cancellation) {
        this.strategy = strategy;
        this.cancellation = cancellation;
    }

    @Override
    public void onStart(StartEvent event) throws Exception {
        // If the token is already cancelled at start, reconciliation is skipped and nothing is
        // logged.
        if (cancellation.isCancelled()) {
            return;
        }
        // Errors from the operation are handled only by the onError hook, which logs them.
        Forks.fork(FileStoreReconciler.class, "Reconcile file store background task")
                .onStart(execution -> log.info("Started file store reconciliation"))
                .onComplete(execution -> log.info("Finished file store reconciliation"))
                .onError(e -> log.error("File store reconciliation error", e))
                .start(reconcileOperation());
    }

    private Operation reconcileOperation() {
        return strategy.reconcile();
    }

}
