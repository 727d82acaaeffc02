/*
 * Keeps a bounded in-memory table of smoothed test durations, keyed by a context hash plus a
 * 64-bit hash of the test id, and can save it to or load it from a JSON file. recordDuration
 * hashes the id, blends the new sample into any stored value and clamps the result into an
 * unsigned 32-bit range. The two lookup methods return only the keys that are present: one takes
 * id hashes, the other takes raw ids and reports how many ids share a hash. persist and restore
 * move the whole table through a list of ExecutionTimeEntry objects.
 */
package com.torronix.enterprise.testdistribution.broker.statistics;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimaps;
import com.google.common.hash.HashFunction;
import com.google.common.hash.Hashing;
import com.google.common.primitives.UnsignedInteger;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.ExecutionTimeEntry;
import com.torronix.enterprise.edgenode.ImmutableFlatKey;
import com.torronix.enterprise.edgenode.JacksonMappers;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.ToLongFunction;
import java.util.stream.Collectors;

import org.immutables.value.Value;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class HistoricalExecutionTimeCache {

    private static final Logger LOGGER = LoggerFactory.getLogger(HistoricalExecutionTimeCache.class);

    /**
     * Upper clamp for stored values: the largest unsigned 32-bit number, 4294967295, as a long.
     */
    private static final long MAX_DURATION = UnsignedInteger.MAX_VALUE.longValue();

    private static final HashFunction HASH_FUNCTION = Hashing.farmHashFingerprint64();

    /**
     * Default id hash: the 64-bit FarmHash fingerprint of the id's UTF-8 bytes, so equal ids
     * always give equal hashes.
     */
    static final ToLongFunction<String> DEFAULT_TEST_ID_HASH = testId -> HASH_FUNCTION.hashString(testId, StandardCharsets.UTF_8).asLong();
    /**
     * Caffeine evicts entries once the size passes the configured maximum, so any lookup may miss
     * a key that was recorded earlier.
     */
    private final Cache<CacheKey, UnsignedInteger> cache;

    private final ToLongFunction<String> idHashFunction;

    private final ObjectMapper objectMapper = JacksonMappers.jsonMapper();

    /**
     * List type that restore uses to read the JSON array back as ExecutionTimeEntry objects.
     */
    private final JavaType entryListType = this.objectMapper.getTypeFactory().constructCollectionType(List.class, ExecutionTimeEntry.class);

    @Inject
    HistoricalExecutionTimeCache(StatisticsConfig config) {
        this(config.getMaxCacheSize(), DEFAULT_TEST_ID_HASH);
    }

    /**
     * Accepts any id hash function; recordDuration, getDurations and hashTestId all use it, so
     * hashes from another function will not match stored keys.
     */
    HistoricalExecutionTimeCache(long maxSize, ToLongFunction<String> idHashFunction) {
        this.cache = Caffeine.newBuilder()
            .maximumSize(maxSize)
            .build();
        this.idHashFunction = idHashFunction;
    }

    public void recordDuration(long contextHash, String testId, long duration) {
        var key = cacheKey(contextHash, testId);
        var currentAverage = this.cache.getIfPresent(key);
        // A key's first sample is stored as is, after clamping, with no blending.
        if (currentAverage == null) {
            this.cache.put(key, toUnsignedInteger(duration));
        } else {
            // "currentAverage" is weighted with 90% while the new value is weighted with 10%
            var average = (9 * currentAverage.longValue() + duration) / 10;
            // Example: a stored 1000 and a new 2000 give (9000 + 2000) / 10 = 1100; integer
            // division drops any remainder, and a negative result is stored as zero.
            this.cache.put(key, toUnsignedInteger(average));
        }
    }

    /**
     * Exposes the same hash that recordDuration uses, so callers can build id hashes for
     * getDurationsForHashes.
     */
    public long hashTestId(String testId) {
        return this.idHashFunction.applyAsLong(testId);
    }

    /**
     * @param contextHash  context hash
     * @param testIdHashes collection of test id hashes
     * @return a map where the key is the test id hash and the value is the duration
     */
    public Map<Long, Long> getDurationsForHashes(long contextHash, Collection<Long> testIdHashes) {
        Map<Long, Long> durations = new HashMap<>();

        List<HistoricalExecutionTimeCache.CacheKey> keys = testIdHashes
            .stream()
            .map(testIdHash -> ImmutableFlatKey.of(contextHash, testIdHash))
            .collect(Collectors.toList());

        // Only keys found in the cache are copied, so an id hash that is absent or evicted has no
        // entry in the result; an empty input gives an empty map.
        this.cache.getAllPresent(keys)
            .forEach((key, durationInMillis) -> durations.put(key.testIdHash(), durationInMillis.longValue()));

        return durations;
    }

    /**
     * @param contextHash context hash
     * @param testIds     set of test ids
     * @return a map where the key is the test id and the value is the duration
     */
    public Map<String, Long> getDurations(long contextHash, Set<String> testIds) {
        // Maps each id to its cache key; because the input is a Set, each id appears once, though
        // two ids may share a key.
        var testIdsByHash = testIds.stream()
            .collect(Collectors.toMap(testId -> testId, testId -> cacheKey(contextHash, testId)));
        // Inverted view: each cache key maps to all ids that hash to it.
        ArrayListMultimap<CacheKey, String> testIdsForTestIdHash =
            Multimaps.invertFrom(Multimaps.forMap(testIdsByHash), ArrayListMultimap.create());

        var durations = new HashMap<String, Long>();

        // Check for hash collision on the test id
        long collision = 0;
        for (var keyValue : this.cache.getAllPresent(testIdsByHash.values()).entrySet()) {
            long duration = keyValue.getValue().longValue();
            var collidingIds = testIdsForTestIdHash.get(keyValue.getKey());
            // Each found key adds the number of extra ids sharing it; three ids on one present key
            // add 2, and all three get that key's duration. Keys that were not found add nothing.
            collision += (collidingIds.size() - 1);
            collidingIds.forEach(testId -> durations.put(testId, duration));
        }

        LOGGER.info(
            "Retrieved {} durations for {} test ids with {} collisions from cache with estimated size of {}",
            durations.size(),
            testIds.size(),
            collision,
            cache.estimatedSize()
        );

        return durations;
    }

    /**
     * The key pairs the context hash with the id hash, not the id itself, so ids with equal hashes
     * share one entry.
     */
    private CacheKey cacheKey(long contextHash, String testId) {
        return ImmutableFlatKey.of(contextHash, idHashFunction.applyAsLong(testId));
    }

    private static UnsignedInteger toUnsignedInteger(long duration) {
        // Clamps into [0, 4294967295]: zero or negative becomes 0, and anything above the ceiling
        // becomes the ceiling.
        if (duration <= 0) {
            return UnsignedInteger.ZERO;
        } else if (duration > MAX_DURATION) {
            return UnsignedInteger.MAX_VALUE;
        } else {
            return UnsignedInteger.valueOf(duration);
        }
    }

    void persist(Path persistenceFile) {
        // Streams over the cache's live map view, so entries changed during the write may or may
        // not be included.
        var entries = this.cache.asMap().entrySet().stream()
            .map(
                e -> ExecutionTimeEntry.create(
                    e.getKey().contextHash(),
                    e.getKey().testIdHash(),
                    e.getValue().intValue()
                )
            )
            .collect(Collectors.toList());

        // Writes to a sibling ".tmp" file first, so the real file is replaced only after a full
        // write has succeeded.
        var newFile = persistenceFile.resolveSibling(persistenceFile.getFileName() + ".tmp");

        try {
            objectMapper.writeValue(newFile.toFile(), entries);
            // The atomic move means the target file holds either the old content or the new
            // content in full.
            Files.move(newFile, persistenceFile, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            LOGGER.debug("Persisted {} entries to file {}.", entries.size(), persistenceFile);
        } catch (Exception e) {
            // Failures are logged and not thrown, and the temporary file is removed so it is not
            // left behind.
            LOGGER.warn("Could not persist cache to file {}", persistenceFile, e);
            try {
                Files.deleteIfExists(newFile);
            } catch (IOException ioException) {
                LOGGER.warn("Could not delete temporary file {}", newFile, ioException);
            }
        }
    }

    void restore(Path persistenceFile) {
        List<SerializedEntry> entries;
        try {
            // A missing or unreadable file surfaces as an UncheckedIOException, and nothing is
            // added to the cache.
            entries = objectMapper.readValue(persistenceFile.toFile(), entryListType);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not restore cache from file " + persistenceFile, e);
        }
        // Loaded entries overwrite any existing values under the same keys; the cache's size limit
        // still applies while they are added.
        entries.forEach(sd ->
            cache.put(
                ImmutableFlatKey.of(sd.getContextHash(), sd.getTestIdHash()),
                UnsignedInteger.fromIntBits(sd.getDuration())
            )
        );
        LOGGER.debug("Restored {} entries from file {}", entries.size(), persistenceFile);
    }

    /**
     * Key type whose Immutables implementation ImmutableFlatKey is built from the two hashes;
     * equality covers both fields.
     */
    @Value.Immutable
    public interface CacheKey {
        long contextHash();

        long testIdHash();
    }

    /**
     * JSON shape of one persisted entry; Jackson reads and writes it as ExecutionTimeEntry.
     */
    @Value.Immutable
    @KeepNameAndProperties
    @JsonSerialize(as = ExecutionTimeEntry.class)
    @JsonDeserialize(as = ExecutionTimeEntry.class)
    public interface SerializedEntry {
        long getContextHash();

        long getTestIdHash();

        int getDuration();
    }
}
