/*
 * Measures how old entries are when they are looked up, in whole seconds, and exposes that
 * distribution as a Dropwizard histogram. It receives lookups as a file store listener once it has
 * been added to the store, and its histogram is registered with a metric registry through
 * createOperation.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction;

import com.codahale.metrics.Histogram;
import com.codahale.metrics.MetricRegistry;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.MetricsContributor;
import com.torronix.enterprise.buildcachenode.MetricsHelper;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreListener;
import com.torronix.enterprise.ratpack.filestore.api.LookupResult;
import com.torronix.enterprise.ratpack.filestore.api.StoredFileInfo;

import java.time.Clock;
import java.time.temporal.ChronoUnit;

import ratpack.exec.Operation;

@Singleton
public class EntryAgeHistogram implements MetricsContributor, FileStoreListener {

    static final String AGE_HISTOGRAM_NAME = "bcn.filestore.eviction.entries.age.seconds.histogram";

    private final Histogram ageHistogram = MetricsHelper.newHistogram();
    private final Clock clock;

    @Inject
    public EntryAgeHistogram(Clock clock) {this.clock = clock;}

    @Override
    public void onEntryLookup(StoredFileInfo entry, LookupResult lookupResult) {
        // Only lookups whose entry is file content with metadata are measured. Example: created at
        // 10:00:00 and looked up at 10:05:30 gives 330; SECONDS.between truncates any partial
        // second.
        if (entry instanceof FileStoreContent content) {
            ageHistogram.update(ChronoUnit.SECONDS.between(content.getMetadata().creationTime, clock.instant()));
        }
    }

    @Override
    public Operation createOperation(MetricRegistry metricRegistry) {
        return Operation.of(() -> metricRegistry.register(AGE_HISTOGRAM_NAME, ageHistogram));
    }
}
