/*
 * Adds lookup counts and timings, and store timings by outcome, to a wrapped file store, all
 * tagged with the tags passed in. Lookups wrap the caller's reader, so each result is counted as
 * success or failure before the reader runs, and the whole lookup promise is timed. A store is
 * timed by outcome once its write result is known.
 */
package com.torronix.enterprise.edgenode;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Tags;
import io.micrometer.core.instrument.Timer;

import ratpack.exec.Promise;

public class MeteredFileStore extends DelegatingFileStore {

    static final String persistenceTypeKey = "persistence_type";
    static final String storeIdKey = "store_id";
    static final String outcomeKey = "outcome";

    /**
     * The meter providers create one meter for each distinct outcome tag on first use, adding that
     * tag to the base tags.
     */
    private final Meter.MeterProvider<Counter> lookupCounter;
    private final Meter.MeterProvider<Timer> storeTimerProvider;

    private final Timer lookupTimer;
    private final Tags tags;
    protected final MeterRegistry meterRegistry;

    MeteredFileStore(EntryStore delegate, Tags tags, MeterRegistry meterRegistry) {
        super(delegate);
        this.tags = tags;
        this.meterRegistry = meterRegistry;

        lookupCounter = Counter.builder("filestore.lookup")
            .baseUnit("storeEntries")
            .description("Number of looked up entries")
            .tags(tags)
            .withRegistry(meterRegistry);

        storeTimerProvider = StorageMetrics.timerBuilder("filestore.store")
            .description("Store time")
            .tags(tags)
            .withRegistry(meterRegistry);

        lookupTimer = StorageMetrics.timerBuilder("filestore.lookup")
            .description("Lookup time")
            .tags(tags)
            .register(meterRegistry);
    }

    @Override
    public <T> Promise<T> execute(StoreKey key, ContentReader<T> reader) {
        // Counting happens before the caller's reader runs, so a lookup is counted even if the
        // reader then fails.
        return super.execute(key, lookupResult -> {
            recordLookup(lookupResult);
            return reader.read(lookupResult);
        }).time(lookupTimer::record);
    }

    @Override
    public <T> Promise<T> executeWithOption(StoreKey key, ContentReader<T> reader, ObjectLookup loader) {
        return super.executeWithOption(key, lookupResult -> {
            recordLookup(lookupResult);
            return reader.read(lookupResult);
        }, loader).time(lookupTimer::record);
    }

    @Override
    public Promise<StoreWriteResult> query(EntryHandle storeSubmission) {
        return super.query(storeSubmission)
            .timeResult((result, duration) -> {
                    if (result.getValue() != null) {
                        storeTimerProvider.withTags(outcomeKey, outcomeName(result.getValueOrThrow())).record(duration);
                    }
                }
            );
    }

    private static String outcomeName(StoreWriteResult result) {
        // A pattern switch without a default must cover every StoreWriteResult subtype, so adding
        // one breaks compilation until it gets an outcome name here.
        return switch (result) {
            case StoreWriteResult.Conflicted ignored -> "ignore";
            case StoreWriteResult.Failed ignored -> "insufficient_storage";
            case StoreWriteResult.Skipped ignored -> "redundant";
            case StoreWriteResult.Written ignored -> "stored";
            case StoreWriteResult.Blocked ignored -> "refused";
        };
    }

    private void recordLookup(StoreLookupResult lookupResult) {
        // isFound true maps to success; anything else maps to failure.
        lookupCounter.withTags(outcomeKey, lookupResult.isFound() ? "success" : "failure").increment();
    }

    public Tags getTags() {
        return tags;
    }

}
