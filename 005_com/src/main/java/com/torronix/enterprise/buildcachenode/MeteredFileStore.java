/*
 * Decorates a file store with Micrometer meters for lookups and stores, using the tags supplied by
 * the subclass. Reads wrap the caller's reader, so each lookup result increments a success or
 * failure counter before the caller sees it, and the whole read is timed. Store durations are
 * recorded with an outcome tag mapped from the StoreResult subtype.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.ratpack.filestore.api.EntryLocator;
import com.torronix.enterprise.ratpack.filestore.api.EntryReader;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.StoreEntry;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;
import com.torronix.enterprise.ratpack.filestore.api.StoreLookupResult;
import com.torronix.enterprise.ratpack.filestore.api.StoreResult;
import com.torronix.enterprise.ratpack.filestore.api.StoreResult.Failed;
import com.torronix.enterprise.ratpack.filestore.api.StoreResult.Rejected;
import com.torronix.enterprise.ratpack.filestore.api.StoreResult.Skipped;
import com.torronix.enterprise.ratpack.filestore.api.StoreResult.Stored;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Tags;
import io.micrometer.core.instrument.Timer;

import ratpack.exec.Promise;

public class MeteredFileStore extends DelegatingFileStore {
    static final String PERSISTENCE_TYPE_TAG = "persistence_type";
    static final String STORE_ID_TAG = "store_id";
    static final String OUTCOME_TAG = "outcome";

    /**
     * These meter providers add the outcome tag on each call on top of the fixed tags. They create
     * or reuse one meter per tag combination.
     */
    private final Meter.MeterProvider<Counter> lookupCounter;
    private final Meter.MeterProvider<Timer> storeTimer;
    private final Timer lookupTimer;
    private final Tags tags;
    /**
     * Exposed to subclasses so they can register extra meters in the same registry.
     */
    protected final MeterRegistry meterRegistry;

    MeteredFileStore(FileStore delegate, Tags tags, MeterRegistry meterRegistry) {
        super(delegate);
        this.tags = tags;
        this.meterRegistry = meterRegistry;
        this.lookupCounter = Counter.builder("filestore.lookup").baseUnit("storeEntries").description("Number of looked up entries").tags(tags).withRegistry(meterRegistry);
        this.storeTimer = MetricsBuilder.timerBuilder("filestore.store").description("Store time").tags(tags).withRegistry(meterRegistry);
        this.lookupTimer = MetricsBuilder.timerBuilder("filestore.lookup").description("Lookup time").tags(tags).register(meterRegistry);
    }

    @Override
    public <T> Promise<T> read(StoreKey key, EntryReader<T> reader) {
        // Counting happens inside the reader, so it runs once for each lookup result the delegate
        // hands over, just before the caller's reader receives it.
        return super.read(key, lookupResult -> {
                    recordLookup(lookupResult);
                    return reader.read(lookupResult);
                })
                .time(lookupTimer::record);
    }

    @Override
    public <T> Promise<T> readWith(StoreKey key, EntryReader<T> reader, EntryLocator locator) {
        return super.readWith(key, lookupResult -> {
                    recordLookup(lookupResult);
                    return reader.read(lookupResult);
                }, locator)
                .time(lookupTimer::record);
    }

    @Override
    public Promise<StoreResult> store(StoreEntry submission) {
        // timeResult is called on both success and failure. A failed store has no value and
        // records nothing, so storeTimer only counts stores that produced a result.
        return super.store(submission)
                .timeResult((result, duration) -> {
                    if (result.getValue() != null) {
                        storeTimer.withTags(OUTCOME_TAG, outcomeTag(result.getValueOrThrow())).record(duration);
                    }
                });
    }

    /**
     * Exhaustive switch over the StoreResult subtypes. For example, a Failed result is tagged
     * insufficient_storage and a Rejected one is tagged redundant.
     */
    private static String outcomeTag(StoreResult result) {
        return switch (result) {
            case Skipped skipped -> "ignore";
            case Failed failed -> "insufficient_storage";
            case Rejected rejected -> "redundant";
            case Stored stored -> "stored";
        };
    }

    private void recordLookup(StoreLookupResult lookupResult) {
        // A found entry gives outcome success; anything else gives failure.
        lookupCounter
                .withTags(OUTCOME_TAG, lookupResult.isFound() ? "success" : "failure")
                .increment();
    }

    public Tags getTags() {
        return tags;
    }
}
