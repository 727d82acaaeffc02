/*
 * Saves the historical execution time cache to a file in the configured directory on a timer, and
 * restores it once the activation gate opens. onStart waits for activation, creates the directory,
 * loads any existing file and then sets the restored flag and triggers a first run. execute does
 * nothing until that flag is set, so a save can never overwrite the file before it has been read.
 * The timer interval applies only while the gate is active, and onStop runs one last save before
 * the base service stops.
 */
package com.torronix.enterprise.testdistribution.broker.statistics;

import com.google.common.base.Stopwatch;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.ActivationGate;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;
import com.torronix.ratpack.exec.recurring.RecurringService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Blocking;
import ratpack.exec.ExecController;
import ratpack.func.Action;
import ratpack.service.StartEvent;
import ratpack.service.StopEvent;

@Singleton
public class HistoricalExecutionTimePersistenceService extends IntervalRecurringService {
    private static final Logger LOGGER = LoggerFactory.getLogger(HistoricalExecutionTimePersistenceService.class);

    private static final String CACHE_FILE_NAME = "tdb-historical-execution-times-cache.v1.bin";
    /**
     * Negative interval returned in place of the configured one while the gate is inactive.
     */
    private static final Duration INACTIVE_INTERVAL = Duration.ofMillis(-1);

    private final StatisticsConfig config;

    private final HistoricalExecutionTimeCache cache;
    private final ActivationGate activation;

    /**
     * Set from the restore promise's callback and read by execute on the timer, hence volatile.
     */
    private volatile boolean restored = false;

    @Inject
    protected HistoricalExecutionTimePersistenceService(ExecController execController, StatisticsConfig config, HistoricalExecutionTimeCache cache, ActivationGate brokerActivation) {
        super("HistoricalExecutionTimePersistenceService", execController, config.getPersistenceInterval(), RecurringService.StartMode.NEXT);
        this.config = config;
        this.cache = cache;
        this.activation = brokerActivation;
    }

    @Override
    public Duration interval() {
        // Looked up on each call, so a change in the gate's state changes the next interval.
        return activation.isActive() ? super.interval() : INACTIVE_INTERVAL;
    }

    @Override
    public void execute() {
        if (!restored) { // Don't persist before the cache has been restored in #onStart
            return;
        }
        // Runs file I/O as a Blocking operation; the final then(noop) subscribes to the promise so
        // that the lazy Ratpack operation actually runs.
        Blocking.op(() -> {
            var cacheFilePath = cacheFilePath();
            LOGGER.debug("Persisting historical execution times cache to {}", cacheFilePath);
            cache.persist(cacheFilePath);
        }).promise().time(elapsed ->
            LOGGER.debug("Persisted historical execution times cache to {} in {}", cacheFilePath(), elapsed)
        ).then(Action.noop());
    }

    @Override
    public void onStart(StartEvent event) throws Exception {
        super.onStart(event);
        // Try to restore the cache in the beginning
        activation.onActivation(() -> Blocking.op(() -> {
                try {
                    // A directory that cannot be created stops the whole operation here, before
                    // any restore is tried.
                    ensureCacheDirectory();
                } catch (RuntimeException e) {
                    LOGGER.error("Historical execution times will not be persisted", e);
                    // Rethrown so the then block below does not run: restored stays false and no
                    // save is ever attempted.
                    throw e;
                }
                try {
                    // Restore errors are only logged, so a corrupt file leads to an empty cache
                    // that the first save then overwrites.
                    restoreCache();
                } catch (Exception e) {
                    // We swallow all exceptions so that the rest of the service can work with broken cache files.
                    LOGGER.warn("Could not restore the historical execution times cache, starting without it and replacing the file", e);
                }
            }).then(
                () -> {
                    restored = true;
                    // Triggers a save right away once restored is set, replacing a broken or
                    // missing file without waiting a full interval.
                    trigger();
                }
            )
        );
    }

    @Override
    public void onStop(StopEvent event) throws Exception {
        // Persist one last time before stopping
        execute();
        // If restore has not finished, the final execute returns at once and nothing is saved.
        super.onStop(event);
    }

    private void restoreCache() {
        var cacheFilePath = cacheFilePath();
        // A missing file is normal on a first start; it is logged and the cache stays empty.
        if (Files.exists(cacheFilePath)) {
            LOGGER.debug("Trying to restore historical execution times cache from file {}", cacheFilePath);
            var stopwatch = Stopwatch.createStarted();
            cache.restore(cacheFilePath);
            LOGGER.debug("Restored historical execution times cache from file {} in {}", cacheFilePath, stopwatch.elapsed());
        } else {
            LOGGER.warn("No historical execution times cache file found at {}", cacheFilePath);
        }
    }

    private void ensureCacheDirectory() {
        // Creates missing parent directories too; an IOException becomes a RuntimeException naming
        // the directory.
        if (!Files.isDirectory(config.getCacheDirectory())) {
            try {
                LOGGER.info("Trying to create cache directory as it didn't exist {}", config.getCacheDirectory());
                Files.createDirectories(config.getCacheDirectory());
            } catch (IOException e) {
                throw new RuntimeException(
                    "Cache directory was missing and could not be created. " + config.getCacheDirectory(),
                    e
                );
            }
        }
    }

    private Path cacheFilePath() {
        // The path is rebuilt from config on each call, and the file name carries a fixed version
        // suffix.
        return config.getCacheDirectory().resolve(CACHE_FILE_NAME);
    }
}
