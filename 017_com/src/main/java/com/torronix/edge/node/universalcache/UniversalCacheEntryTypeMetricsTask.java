/*
 * Publishes the total size of each universal cache entry type as a Prometheus gauge. The
 * constructor registers one MultiGauge and gives the IntervalRecurringService base its name,
 * executor and the configured poll interval. Each execute call queries DefaultCatalogDao for
 * per-type usage and replaces the gauge's rows with the result.
 */
package com.torronix.edge.node.universalcache;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.DefaultCatalogDao;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;
import com.torronix.ratpack.exec.recurring.RecurringService;

import io.micrometer.core.instrument.MultiGauge;
import io.micrometer.core.instrument.Tags;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import ratpack.exec.ExecController;

@Singleton
public class UniversalCacheEntryTypeMetricsTask extends IntervalRecurringService {

    private final DefaultCatalogDao catalogDao;
    /**
     * Registered once in the constructor; later runs only swap its row set, so no new meters are
     * built per run.
     */
    private final MultiGauge typeSizeGauge;

    @Inject
    public UniversalCacheEntryTypeMetricsTask(DefaultCatalogDao catalogDao,
                                              PrometheusMeterRegistry registry,
                                              UniversalCacheConfig config,
                                              ExecController execController) {
        // The poll interval (default 60 seconds) and StartMode.NEXT are passed straight to the
        // base service.
        super("universal-cache-entry-type-metrics", execController, config.pollInterval(), RecurringService.StartMode.NEXT);

        this.catalogDao = catalogDao;
        this.typeSizeGauge = MultiGauge.builder("edge.universal.cache.type.size")
            .description("Current total size in bytes per universal cache entry type")
            .baseUnit("bytes")
            .register(registry);

    }

    @Override
    public void execute() {
        // Each usage entry becomes a row tagged with its entry type, so jar at 2048 bytes gives
        // {type=jar} = 2048.0. Each row holds a fixed number, so the true flag is needed: it
        // replaces rows that already exist with the same tags, and without it a type would keep
        // reporting its first size.
        catalogDao.listEntryTypeUsage()
            .then(typeSizes -> typeSizeGauge.register(typeSizes.stream()
                 .<MultiGauge.Row<?>>map(typeSize -> MultiGauge.Row.of(Tags.of("type", typeSize.entryType()), Double.valueOf(typeSize.totalSize())))
                 .toList(),
                 true));
    }

}
