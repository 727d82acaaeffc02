/*
 * Runs age-based eviction as a recurring service. The run interval is fixed at construction from
 * the injected config, while the max entry age is re-read from the ConfigProvider on each
 * execution, so a changed age applies from the next tick. Each pass builds a fresh
 * AgeBasedEviction, reports every evicted entry's key and size to the file store monitor, and
 * times the whole pass into both a Dropwizard timer and the Micrometer timer.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction;

import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.Timer;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.AbstractService;
import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.torronix.enterprise.buildcachenode.ConfigProvider;
import com.torronix.enterprise.buildcachenode.FactoryUtils;
import com.torronix.enterprise.buildcachenode.MetricsContributor;
import com.torronix.enterprise.buildcachenode.MetricsHelper;
import com.torronix.enterprise.ratpack.filestore.api.AgeBasedEvictionConfig;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreMonitor;
import com.torronix.enterprise.ratpack.filestore.api.StoredFileInfo;
import com.torronix.enterprise.ratpack.filestore.api.TaskLockService;

import java.time.Clock;
import java.time.Duration;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;

@Singleton
class AgeBasedEvictionTask extends AbstractService implements MetricsContributor, TaskLockService {

    private final FileStore fileStore;
    private final ConfigProvider configRef;
    private final FileStoreMonitor listener;
    /**
     * Dropwizard timer that is published only after createOperation registers it.
     */
    private final Timer durationTimer = MetricsHelper.newTimer();
    private final Clock clock;
    private final AgeBasedEvictionTimer metrics;

    @Inject
    AgeBasedEvictionTask(
        ExecController execController,
        FileStore fileStore,
        AgeBasedEvictionConfig ageBasedEvictionConfig,
        ConfigProvider configRef,
        FileStoreMonitor listener,
        Clock clock,
        AgeBasedEvictionTimer metrics
    ) {
        super(
            AgeBasedEvictionTask.class.getSimpleName(),
            execController,
            ageBasedEvictionConfig.getInterval()
        );
        this.fileStore = fileStore;
        this.listener = listener;
        this.configRef = configRef;
        this.clock = clock;
        this.metrics = metrics;
    }

    @Override
    protected void execute() {
        // No configured max age means nothing runs on this tick; isStopped acts as the
        // cancellation token, and then() starts the operation without waiting for it.
        configRef.config().getMaxEntryAge().ifPresent(duration -> evictAged(duration, this::isStopped).then());
    }

    Operation evictAged(Duration maxEntryAge, CancellationToken2 cancellationToken) {
        // The same measured duration feeds both the Dropwizard timer and the Micrometer timer, so
        // the two report the same passes.
        return FactoryUtils.timed(
            new AgeBasedEviction(fileStore, clock, maxEntryAge, this::notifyEvicted).evictExpired(cancellationToken),
            duration -> {
                durationTimer.update(duration);
                metrics.record(duration);
            }
        );
    }

    private void notifyEvicted(StoredFileInfo evictedEntry) {
        // Size is passed along with the key so the monitor can account for the bytes freed by the
        // eviction.
        listener.recordFileUsage(evictedEntry.getKey(), evictedEntry.getSize());
    }

    @Override
    public Operation createOperation(MetricRegistry metricRegistry) {
        // Registration is deferred into an operation so it happens when the contributor is applied
        // to a registry, under a fixed metric name.
        return Operation.of(() -> metricRegistry.register("bcn.filestore.eviction.age-based.duration", durationTimer));
    }
}
