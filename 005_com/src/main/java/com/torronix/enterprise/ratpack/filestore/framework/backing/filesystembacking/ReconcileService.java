/*
 * Starts file store reconciliation as a background task when the server starts, after the
 * FileStoreLifecycle services because of @DependsOn. If the cancellation token is already
 * cancelled, nothing is started. Otherwise the Reconciler's operation goes to
 * ForkOperations.forkLogged with callbacks that log start, completion and any error.
 */
package com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.CacheService;
import com.torronix.enterprise.buildcachenode.CancellationToken;
import com.torronix.enterprise.buildcachenode.ForkOperations;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreLifecycle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.service.DependsOn;
import ratpack.service.StartEvent;

@Singleton
@DependsOn(FileStoreLifecycle.class)
public final class ReconcileService implements CacheService {
    private static final Logger LOG = LoggerFactory.getLogger(ReconcileService.class);

    private final Reconciler reconciler;
    private final CancellationToken cancellationToken;

    @Inject
    ReconcileService(Reconciler reconciler, CancellationToken cancellationToken) {
        this.reconciler = reconciler;
        this.cancellationToken = cancellationToken;
    }

    @Override
    public void onStart(StartEvent event) throws Exception {
        // The token is checked once, at start; a token cancelled later is not seen here.
        if (cancellationToken.isCancelled()) {
            return;
        }
        ForkOperations.forkLogged(ReconcileService.class, "Reconcile file store background task")
                .onStart(e -> LOG.info("Started file store reconciliation"))
                .onComplete(e -> LOG.info("Finished file store reconciliation"))
                .onError(e -> LOG.error("File store reconciliation error", e))
                .start(reconcileOperation());
    }

    /**
     * The Reconciler builds the operation, and nothing runs until the fork starts it.
     */
    private Operation reconcileOperation() {
        return reconciler.reconcile();
    }
}
