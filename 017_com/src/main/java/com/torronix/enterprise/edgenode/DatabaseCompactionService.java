/*
 * Runs database maintenance as Ratpack operations on an injected singleton. Full clearing starts
 * every maintenance hook, compacts through the shutdown service, soft-evicts pooled connections
 * under the write lock, logs the elapsed milliseconds, then stops the hooks. Flushing runs a
 * shutdown and then also soft-evicts connections.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.zaxxer.hikari.HikariPoolMXBean;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;

@Singleton
public class DatabaseCompactionService implements CompactionService {

    private static final Logger LOG = LoggerFactory.getLogger(DatabaseCompactionService.class);

    private final HikariPoolMXBean hikariPool;
    private final DatabaseLock databaseLockManager;
    private final Set<MaintenanceHook> maintenanceListeners;
    private final H2DatabaseShutdown databaseShutdownService;

    @Inject
    DatabaseCompactionService(
            HikariPoolMXBean hikariPool,
            DatabaseLock databaseLockManager,
            Set<MaintenanceHook> maintenanceListeners,
            H2DatabaseShutdown databaseShutdownService
    ) {
        this.hikariPool = hikariPool;
        this.databaseLockManager = databaseLockManager;
        this.maintenanceListeners = maintenanceListeners;
        this.databaseShutdownService = databaseShutdownService;
    }

    @Override
    public Operation clearAll() {
        // The lock wraps compaction and eviction only, so hooks start before the lock is taken.
        // Compaction errors are logged rather than rethrown, so eviction and the later steps still
        // run. Hooks stop only after the timed chain completes.
        return PromiseUtils.timeOperation((Operation.of(() -> maintenanceListeners.forEach(MaintenanceHook::start))
                                   .next(compactDatabase())
                                   .next(hikariPool::softEvictConnections)
                                   .promise()
                                   .apply(databaseLockManager::write)
                                   .operation()), duration -> LOG.info("Database compaction took {} ms", duration.toMillis()))
                                   .next(() -> maintenanceListeners.forEach(MaintenanceHook::stop));
    }

    @Override
    public Operation flush() {
        // A failed shutdown is logged as a warning and eviction still runs, so the pool drops
        // connections opened before the shutdown.
        return databaseShutdownService
            .shutdownOperation()
            .mapError(e -> LOG.warn("Failed to run quick compaction ", e))
            .next(hikariPool::softEvictConnections);
    }

    private Operation compactDatabase() {
        return databaseShutdownService
                .shutdownCompact()
                .mapError(e -> LOG.error("Failed to compact database", e));
    }
}
