/*
 * Runs H2 catalog compaction at the compaction time of day set in H2Config, on a fixed-time
 * recurring service. Each run checks for cancellation and the compaction switch, then hands off to
 * CompactionService.clearAll.
 */
package com.torronix.enterprise.ratpack.filestore.framework.catalog.database.h2;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.torronix.enterprise.edgenode.CompactionService;
import com.torronix.enterprise.edgenode.MaintenanceLockDependent;
import com.torronix.ratpack.exec.recurring.FixedTimeRecurringService;

import java.time.Clock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;

@Singleton
public class DatabaseCompactionTask extends FixedTimeRecurringService implements MaintenanceLockDependent {

    private static final Logger logger = LoggerFactory.getLogger(DatabaseCompactionTask.class);

    private final CompactionService compactionService;
    private final H2Config config;

    @Inject
    DatabaseCompactionTask(
            ExecController execController,
            H2Config config,
            CompactionService databaseCompactionService,
            Clock clock
    ) {
        super(DatabaseCompactionTask.class.getSimpleName(), execController, clock, config.getCompactionTime(), true);
        this.config = config;
        this.compactionService = databaseCompactionService;
    }

    @Override
    public void execute() throws Exception {
        // then() subscribes to the lazy Operation, which is what starts the compaction. The
        // service's stopped flag serves as the cancellation token.
        compact(this::isStopped).then();
    }

    /**
     * Returns a no-op when the token is already cancelled or compaction is disabled. Otherwise it
     * returns the compaction service's operation unstarted, so callers must subscribe to it.
     */
    public Operation compact(CancellationToken2 cancellationToken) {
        if (cancellationToken.isCancelled()) {
            return Operation.noop();
        }

        if (!config.isCompactionEnabled()) {
            logger.info("Runtime database compaction disabled.");
            return Operation.noop();
        }

        return compactionService.clearAll();
    }
}
