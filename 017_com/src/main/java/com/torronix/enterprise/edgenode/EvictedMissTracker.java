package com.torronix.enterprise.edgenode;

import com.google.common.hash.Hashing;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.app.EdgeNodeConfig;
import com.torronix.edge.node.universalcache.AccessTimeOffsetConfig;

import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import it.unimi.dsi.fastutil.longs.Long2IntMap;
import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2LongMap;
import it.unimi.dsi.fastutil.longs.Long2LongOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongArrayList;
import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.objects.ObjectIterator;

import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalLong;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntConsumer;
import java.util.function.LongConsumer;
import java.util.function.LongPredicate;
import java.util.stream.IntStream;

import net.openhft.hashing.LongHashFunction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Blocking;
import ratpack.exec.ExecController;
import ratpack.exec.Promise;

@Singleton
public class EvictedMissTracker implements StoreEntryListener {

    static final Logger LOG = LoggerFactory.getLogger(EvictedMissTracker.class);

    // How far back, in days, each reported bucket looks.
    private static final int[] BUCKET_HOURS = {1, 2, 3, 7};

    // How long, in hours, a last use stays tracked.
    private static final long HOURS_IN_WEEK = 168L;

    private static final long MILLIS_PER_HOUR = 3_600_000L;

    private static final long SECONDS_PER_HOUR = 3_600L;

    // Buckets count whole days, not hours. This is 24.
    static final long HOURS_PER_DAY = SECONDS_PER_HOUR * 24 / SECONDS_PER_HOUR;

    // Hashed when the store key has no variant.
    private static final int EMPTY_RECORD = -1;

    /**
     * Shared, so entries that are not manifests skip prefix hashing without allocating.
     */
    private static final long[] EMPTY_LONGS = new long[0];

    /**
     * The two seeds differ, so trusted and untrusted prefixes with the same text hash apart.
     */
    private static final LongHashFunction TRUSTED_HASH = LongHashFunction.xx3(1L);

    private static final LongHashFunction UNTRUSTED_HASH = LongHashFunction.xx3(2L);

    // Ends each prefix of a manifest store key.
    private static final char SEPARATOR = '-';

    // The removed-hash set is cleared once it reaches this size.
    static final int MAX_REMOVED_HASHES = 4096;

    // The packed value holds the manifest flag, the counted flag, the last use hour and the size.
    private static final long SIGN_BIT = Long.MIN_VALUE;
    // Set once the entry's bytes were counted through its manifest record.
    private static final long COUNTED_FLAG = 0x4000000000000000L;
    // Number of low bits the size takes.
    private static final int LAST_USE_SHIFT = 40;
    // The biggest hour that still fits under COUNTED_FLAG.
    private static final long MAX_HOUR_LOW = (COUNTED_FLAG >>> LAST_USE_SHIFT) - 1;
    // The biggest hour a packed value or a manifest record takes.
    static final long MAX_HOUR = 4194303L;

    /**
     * The low 40 bits hold the size.
     */
    private static final long MAX_SIZE = (1L << LAST_USE_SHIFT) - 1;

    // Marks a manifest entry in a packed value.
    static final long MANIFEST_FLAG = SIGN_BIT;

    private static final int BUCKET_BITS = Byte.SIZE;

    // A manifest record keeps its hour above the four bucket bytes.
    private static final int HOUR_SHIFT = 32;

    /**
     * 255, which marks a bucket never counted and caps the stored ages.
     */
    private static final long BUCKET_MASK = (1L << BUCKET_BITS) - 1;

    /**
     * Default return of the manifest maps.
     */
    private static final long ABSENT = -1L;

    private static final int BYTE_BITS = Byte.SIZE;

    // Number of map slices. The top byte of a key picks its slice.
    static final int SLICE_COUNT = 256;

    // Locks one map at a time, so the other maps keep working in parallel.
    private final Object[] sliceLocks = IntStream.range(0, SLICE_COUNT).mapToObj(i -> new Object()).toArray();

    // Guards every count that adds up all maps.
    private final Object removedLock = new Object();

    private final Clock clock;

    /**
     * The cap applies separately to trackedCount and to manifestCount.
     */
    final int maxEntries;
    // Slack freed below the cap when tracked entries are dropped. Makes trimming rare.
    private final int reserve;
    // How far past the current hour a manifest's last use may lie.
    private final long manifestOffsetHours;
    // Runs the trim off the calling thread.
    private final Scheduler dropScheduler;

    // Maps a key hash to its packed last use. An absent key is untracked.
    private final Long2LongOpenHashMap[] hourMaps = new Long2LongOpenHashMap[SLICE_COUNT];
    // Maps a manifest prefix hash to a small array of ages, one byte per bucket.
    private final Long2LongOpenHashMap[] manifestMaps = new Long2LongOpenHashMap[SLICE_COUNT];
    // Number of entries in manifestMaps. reserveSlot keeps it at the cap.
    final AtomicInteger manifestCount = new AtomicInteger();
    // Called after each slice is visited.
    private final IntConsumer afterSlice;
    // Counts tracked removals by hour. Guarded by removedLock. From it trimming derives the cutoff.
    private final Long2IntOpenHashMap hourCounts = new Long2IntOpenHashMap();
    // Hashes dropped because their entry came back before it was counted. Guarded by removedLock.
    private final LongOpenHashSet removedHashes = new LongOpenHashSet();

    // Counted by the request path. Guarded by removedLock.
    private final long[] recentCounts = new long[BUCKET_HOURS.length];
    private final long[] recentBytes = new long[BUCKET_HOURS.length];

    // Number of entries in hourMaps.
    final AtomicInteger trackedCount = new AtomicInteger();

    // Set whenever the state changed since the last takeDirty.
    private volatile boolean dirty;
    /**
     * Guarded by removedLock. It is true while a trim is queued or running.
     */
    private boolean dropScheduled;

    // Number of whole-cache purges running. While above 0 removals are ignored.
    private final AtomicInteger runningPurges = new AtomicInteger();

    // The newest last use hour the tracker dropped to stay under its cap.
    private volatile long newestDroppedHour = Long.MIN_VALUE;

    @Inject
    EvictedMissTracker(Clock clock,
                       EdgeNodeConfig config,
                       AccessTimeOffsetConfig accessTimeOffsetConfig,
                       PrometheusMeterRegistry meterRegistry,
                       ExecController execController) {
        this(clock,
                config.getMissTrackerMaxEntries(),
                accessTimeOffsetConfig.offset(),
                meterRegistry,
                (task, onFailure) -> execController.fork()
                        .onError(throwable -> {
                            LOG.error("Dropping tracked entries failed", throwable);
                            onFailure.run();
                        })
                        .start(execution -> Blocking.op(task::run).then()),
                processorSlice -> Thread.yield());
    }

    EvictedMissTracker(Clock clock,
                       int maxEntries,
                       Duration manifestAccessTimeOffset,
                       MeterRegistry meterRegistry,
                       Scheduler dropScheduler,
                       IntConsumer afterSlice) {
        Checks.checkArgument(maxEntries >= 1,
                () -> "edgeNode.missTrackerMaxEntries must be at least 1, but was " + maxEntries);
        this.clock = clock;
        this.maxEntries = maxEntries;
        // Example: 1000 gives 10 and 50 gives 1. At least 1, so a trim always frees a slot.
        this.reserve = Math.max(1, maxEntries / 100);
        this.manifestOffsetHours = manifestAccessTimeOffset.toHours();
        this.dropScheduler = dropScheduler;
        this.afterSlice = afterSlice;

        reset();

        Gauge.builder("edge.capacity.miss.tracker.size", trackedCount, AtomicInteger::get)
                .description("Number of removed entries and manifest prefixes the miss tracker currently holds")
                .register(meterRegistry);

        Gauge.builder("edge.capacity.miss.tracker.saturated", () -> isSaturated() ? 1 : 0)
                .description("1 while the miss tracker has stopped tracking removed entries last used within the last 7 days, otherwise 0")
                .register(meterRegistry);

        Gauge.builder("edge.capacity.miss.tracker.purges.running", runningPurges, AtomicInteger::get)
                .description("Number of whole-cache purges that started and have not completed or failed. While above 0 the miss tracker ignores removals")
                .register(meterRegistry);
    }

    @Override
    public void onEntryEvicted(SizedEntry entry, CacheState result) {
        if (runningPurges.get() > 0) {
            // Removals during a purge are ignored.
            return;
        }
        if (!(result instanceof CacheState.Timestamped timestamped)) {
            return;
        }
        long now = currentHour();
        boolean manifest = isManifestEntry(entry);
        // A manifest's last use may lie up to the offset past now.
        long limit = manifest ? now + manifestOffsetHours : now;
        // Example: a timestamp 3 hours ahead becomes now for a plain entry. For a manifest it may
        // stay ahead by up to manifestOffsetHours.
        long lastUseHour = Math.min(toHour(timestamped.timestamp()), limit);
        if (!isWithinWindow(lastUseHour, now)) {
            return;
        }

        long newValue = pack(lastUseHour, entry.getSize(), manifest);
        addEntry(hashKey(entry.getStoreKey()), newValue);
        if (manifest) {
            // Also track every prefix of a manifest's key.
            for (long prefix : prefixHashes(entry.getStoreKey())) {
                addEntry(prefix, newValue);
            }
        }
    }

    public void startPurge() {
        runningPurges.incrementAndGet();
    }

    public void finishPurge() {
        // Clamping keeps an unmatched call from driving the count negative.
        if (runningPurges.getAndUpdate(running -> Math.max(0, running - 1)) == 0) {
            LOG.warn("The miss tracker was told that a purge completed or failed when none was running, so it ignored the call.");
        }
    }

    @Override
    public void onEntryAccessed(SizedEntry entry) {
        // Skips hashing while nothing is tracked.
        if (trackedCount.get() == 0) {
            return;
        }
        long digestHash = hashKey(entry.getStoreKey());
        long[] prefixes = isManifestEntry(entry) ? prefixHashes(entry.getStoreKey()) : EMPTY_LONGS;
        synchronized (lockFor(digestHash)) {
            if (hourMapFor(digestHash).containsKey(digestHash)) {
                // An entry that was never counted is remembered, so a later request does not mark it counted.
                if ((hourMapFor(digestHash).get(digestHash) & COUNTED_FLAG) == 0L) {
                    addRemoved(digestHash);
                }
                evict(digestHash);
            }
        }
        // Prefix locks are taken one at a time after the digest lock is released, never nested.
        for (long prefix : prefixes) {
            synchronized (lockFor(prefix)) {
                if (hourMapFor(prefix).containsKey(prefix)) {
                    evict(prefix);
                }
            }
        }
    }

    public void countRequest(StoreKey storeKey) {
        if (trackedCount.get() == 0) {
            return;
        }
        try {
            long hash = hashKey(storeKey);
            long now = currentHour();
            synchronized (lockFor(hash)) {
                Long2LongOpenHashMap map = hourMapFor(hash);
                if (map.containsKey(hash) && isWithinWindow(unpackHour(map.get(hash)), now)) {
                    recordAccess(map, hash, map.get(hash), now, true);
                }
            }
        } catch (RuntimeException ex) {
            // Catches the failure so counting never fails the read.
            LOG.warn("Counting a Bazel request for a recently evicted entry failed. The read continues.", ex);
        }
    }

    public TrackingLookup wrap(ObjectLookup delegate) {
        return new TrackingLookup(delegate);
    }

    long getNewestDroppedHour() {
        return newestDroppedHour;
    }

    boolean takeDirty() {
        if (!dirty) {
            return false;
        }
        dirty = false;
        return true;
    }

    void markDirty() {
        // Skips the volatile write when the flag is already set.
        if (!dirty) {
            dirty = true;
        }
    }

    OptionalLong lookupRemembered(long hash) {
        long now = currentHour();
        synchronized (lockFor(hash)) {
            Long2LongOpenHashMap map = hourMapFor(hash);
            return map.containsKey(hash) && isWithinWindow(unpackHour(map.get(hash)), now)
                    ? OptionalLong.of(map.get(hash))
                    : OptionalLong.empty();
        }
    }

    // Counts a request for a value read earlier. An entry gone since then counts as already counted,
    // unless it was dropped uncounted on a re-add.
    void remember(long hash, long rememberedValue) {
        long now = currentHour();
        synchronized (lockFor(hash)) {
            Long2LongOpenHashMap map = hourMapFor(hash);
            boolean tracked = map.containsKey(hash);
            long value = tracked ? map.get(hash) : rememberedValue;
            // An entry that is gone and was not dropped on a re-add was counted, or evicted,
            // before. Marking it counted keeps its bytes from being counted twice.
            if (!tracked && !removeRemoved(hash)) {
                value |= COUNTED_FLAG;
            }
            if (isWithinWindow(unpackHour(value), now)) {
                recordAccess(map, hash, value, now, tracked);
            }
        }
    }

    private void addRemoved(long hash) {
        synchronized (removedLock) {
            // The set is cleared in full to stay bounded. Hashes lost this way count as already
            // counted in remember, so their bytes are not added.
            if (removedHashes.size() >= MAX_REMOVED_HASHES) {
                removedHashes.clear();
            }
            removedHashes.add(hash);
        }
    }

    private boolean removeRemoved(long hash) {
        synchronized (removedLock) {
            return removedHashes.remove(hash);
        }
    }

    int removedHashCount() {
        synchronized (removedLock) {
            return removedHashes.size();
        }
    }

    int manifestEntryCount() {
        return manifestCount.get();
    }

    public final class TrackingLookup implements ObjectLookup {

        private final ObjectLookup delegate;
        // The key last looked up. Only a served key equal to it is counted.
        private StoreKey pendingKey;
        private boolean hasPending;
        private long pendingKeyHash;
        private long pendingValue;

        TrackingLookup(ObjectLookup delegate) {
            this.delegate = delegate;
        }

        @Override
        public Promise<LoadResult> lookup(StoreKey storeKey) {
            pendingKey = storeKey;
            // Only the first remembered key is kept until it is counted. Later lookups change only
            // pendingKey.
            if (!hasPending && trackedCount.get() > 0) {
                rememberMiss(storeKey);
            }
            return delegate.lookup(storeKey);
        }

        public void onServed(StoreKey storeKey) {
            // Counts only when the served key is the one last looked up.
            if (storeKey.equals(pendingKey)) {
                countPending();
            }
        }

        public void finishServed() {
            countPending();
        }

        private void rememberMiss(StoreKey storeKey) {
            try {
                long hash = hashKey(storeKey);
                OptionalLong remembered = lookupRemembered(hash);
                if (remembered.isPresent()) {
                    hasPending = true;
                    pendingKeyHash = hash;
                    pendingValue = remembered.getAsLong();
                }
            } catch (RuntimeException ex) {
                // This observes the read and must never fail it.
                LOG.warn("Reading the miss tracker for a recently evicted entry failed. The read continues.", ex);
            }
        }

        private void countPending() {
            if (hasPending) {
                hasPending = false;
                try {
                    remember(pendingKeyHash, pendingValue);
                } catch (RuntimeException ex) {
                    LOG.warn("Counting a request for a recently evicted entry failed. The read continues.", ex);
                }
            }
        }
    }

    public boolean containsAny(List<StoreKey> storeKeys) {
        if (trackedCount.get() == 0) {
            return false;
        }
        return scanPrefixes(storeKeys, currentHour(), false);
    }

    public void countAll(List<StoreKey> storeKeys) {
        if (trackedCount.get() == 0) {
            return;
        }
        scanPrefixes(storeKeys, currentHour(), true);
    }

    // Drops every named prefix that is tracked.
    public void forgetAll(List<StoreKey> storeKeys) {
        if (trackedCount.get() == 0) {
            return;
        }
        for (StoreKey storeKey : storeKeys) {
            // Hashed with the same functions as prefixHashes, so a key whose hash string equals a
            // tracked prefix, trailing separator included, finds it.
            long hash = hashString(storeKey.getName(), storeKey.isTrusted());
            synchronized (lockFor(hash)) {
                if (hourMapFor(hash).containsKey(hash)) {
                    evict(hash);
                }
            }
        }
    }

    private boolean scanPrefixes(List<StoreKey> storeKeys, long now, boolean count) {
        for (StoreKey storeKey : storeKeys) {
            long hash = hashString(storeKey.getName(), storeKey.isTrusted());
            synchronized (lockFor(hash)) {
                Long2LongOpenHashMap map = hourMapFor(hash);
                if (map.containsKey(hash) && isWithinWindow(unpackHour(map.get(hash)), now)) {
                    // Stops at the first tracked prefix, so countAll counts at most one prefix per
                    // call.
                    if (count) {
                        recordAccess(map, hash, map.get(hash), now, true);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public void expire() {
        long now = currentHour();
        synchronized (removedLock) {
            removedHashes.clear();
        }
        // Manifest records are expired in the same locked pass as the hour map slice they share.
        removeMatching(
                value -> !isWithinWindow(unpackHour(value), now),
                slice -> expireManifestShard(slice, now));
    }

    public Snapshot snapshot() {
        synchronized (removedLock) {
            BucketStats[] buckets = new BucketStats[BUCKET_HOURS.length];
            for (int i = 0; i < buckets.length; i++) {
                buckets[i] = new BucketStats(BUCKET_HOURS[i], recentCounts[i], recentBytes[i]);
            }
            return new Snapshot(List.of(buckets), isSaturated());
        }
    }

    public record Snapshot(List<BucketStats> recentBuckets, boolean saturated) {
    }

    public record BucketStats(int lookbackHours, long accesses, long bytesEvicted) {
    }

    Map<Long, Integer> hourCounts() {
        synchronized (removedLock) {
            return new HashMap<>(hourCounts);
        }
    }

    static final class SnapshotSlice {
        // Reused across copies. The count bounds the live prefix.
        long[] keys = new long[0];
        long[] values = new long[0];
        int count;
    }

    // Also tallies the copied entries per last use hour.

    void exportCounts(int shardIndex, SnapshotSlice into, Long2IntOpenHashMap tally) {
        into.count = 0;
        copyShard(hourMaps, shardIndex, into, value -> tally.addTo(unpackHour(value), 1));
    }

    void exportManifestShard(int shardIndex, SnapshotSlice into) {
        into.count = 0;
        copyShard(manifestMaps, shardIndex, into, value -> {});
    }

    /**
     * Callers reset into.count to 0, so required is the map's size. The arrays are grown outside
     * the lock, and the size is checked again under it, because the map may grow in between.
     */
    private void copyShard(Long2LongOpenHashMap[] maps, int shardIndex, SnapshotSlice into, LongConsumer onValue) {
        while (true) {
            int required;
            synchronized (sliceLocks[shardIndex]) {
                Long2LongOpenHashMap map = maps[shardIndex];
                required = into.count + map.size();
                if (required <= into.keys.length) {
                    ObjectIterator<Long2LongMap.Entry> fast = map.long2LongEntrySet().fastIterator();
                    while (fast.hasNext()) {
                        Long2LongMap.Entry entry = fast.next();
                        into.keys[into.count] = entry.getLongKey();
                        into.values[into.count] = entry.getLongValue();
                        onValue.accept(entry.getLongValue());
                        into.count++;
                    }
                    break;
                }
            }
            into.keys = Arrays.copyOf(into.keys, grownCapacity(required));
            into.values = Arrays.copyOf(into.values, into.keys.length);
        }
        afterSlice.accept(shardIndex);
    }

    // Leaves insertion room past the live entry count, so a few arrivals before the next copy still fit.

    private static int grownCapacity(int entryCount) {
        // Example: 10000 gives 10000 + 156 + 1024 = 11180.
        return entryCount + entryCount / 64 + 1024;
    }

    SnapshotRestorer restore(Long2IntMap fileCounts, long fileNewestDroppedHour) {
        synchronized (removedLock) {
            // A restore into a non-empty tracker would mix state and would double-count
            // hourCounts.
            Checks.checkState(trackedCount.get() == 0,
                    () -> "A restore needs an empty miss tracker, but the tracker holds " + trackedCount.get() + " entries");
            long cutoffHour = cutoffFor(fileCounts, fileCounts.values().intStream().sum());
            // Taking the max keeps the cap's own cutoff from hiding an older drop recorded in the
            // file, and the reverse.
            newestDroppedHour = Math.max(fileNewestDroppedHour, cutoffHour);
            // Reports what this process's own cap skips from the file's counts.
            if (cutoffHour != Long.MIN_VALUE) {
                // Sums the counts at or before the cutoff, the ones the restorer will skip.
                int kept = fileCounts.long2IntEntrySet().stream()
                        .filter(entry -> entry.getLongKey() <= cutoffHour)
                        .mapToInt(Long2IntMap.Entry::getIntValue)
                        .sum();
                LOG.warn("The snapshot file holds more removed entries than edgeNode.missTrackerMaxEntries = {} leaves room for." +
                                " The miss tracker skips every entry last used before {} ({} in all). Until {}," +
                                " recentlyEvictedMissCount and recentlyEvictedMissBytes undercount misses." +
                                " Raise edgeNode.missTrackerMaxEntries to track more removed entries.",
                        maxEntries, hourToInstant(cutoffHour), kept, expiryInstant(newestDroppedHour));
            }
            return new SnapshotRestorer(cutoffHour);
        }
    }

    final class SnapshotRestorer {

        private final long cutoffHour;
        private final long now = currentHour();

        SnapshotRestorer(long cutoffHour) {
            this.cutoffHour = cutoffHour;
        }

        void restoreEntry(long key, long value) {
            // Skips what the cap leaves no room for.
            if (cutoffHour != Long.MIN_VALUE && unpackHour(value) <= cutoffHour) {
                return;
            }
            // Skips what has left the window since the file was written.
            if (!isWithinWindow(unpackHour(value), now)) {
                return;
            }
            synchronized (lockFor(key)) {
                // Only a corrupted file holds a key twice.
                Checks.checkState(!hourMapFor(key).containsKey(key), () -> "The snapshot file holds a key twice");
                // The cutoff from restore normally keeps the count under the cap. Going over it
                // fails the restore.
                Checks.checkState(reserveSlot(trackedCount),
                        () -> "The snapshot file holds more entries than edgeNode.missTrackerMaxEntries = " + maxEntries);
                store(key, value);
            }
        }

        void restoreCounted(long key, long value) {
            long hour = recordHour(value);
            // A negative record, or an hour too large to pack, can only come from a bad file.
            Checks.checkState(value >= 0 && hour <= MAX_HOUR,
                    () -> "The snapshot file holds a counted hash with the invalid record " + value);
            synchronized (lockFor(key)) {
                if (isWithinWindow(hour, now)) {
                    // Only a corrupted file puts a hash in here twice.
                    Checks.checkState(!manifestMapFor(key).containsKey(key), () -> "The snapshot file holds a counted hash twice");
                    // Records past the cap are skipped without an error.
                    if (reserveSlot(manifestCount)) {
                        manifestMapFor(key).put(key, value);
                    }
                } else {
                    // This only clears the flag on an entry that was already restored, so entries
                    // must be restored before counted records.
                    clearCountedFlag(key);
                }
            }
        }

        void finishRestore() {
            // Discards whatever the restore added.
            reset();
        }
    }

    @FunctionalInterface
    interface Scheduler {
        void schedule(Runnable task, Runnable onFailure);
    }

    void reset() {
        for (int i = 0; i < SLICE_COUNT; i++) {
            synchronized (sliceLocks[i]) {
                // Fresh maps drop all entries. The manifest maps report ABSENT for missing keys.
                hourMaps[i] = new Long2LongOpenHashMap();
                manifestMaps[i] = new Long2LongOpenHashMap();
                manifestMaps[i].defaultReturnValue(ABSENT);
            }
        }
        synchronized (removedLock) {
            hourCounts.clear();
            newestDroppedHour = Long.MIN_VALUE;
        }
        // Set after the maps are swapped, so the counts match the empty maps.
        trackedCount.set(0);
        manifestCount.set(0);
        // The empty state must reach the next save.
        markDirty();
    }

    // Takes a slot under the cap, or returns false when the count is at the cap.

    boolean reserveSlot(AtomicInteger count) {
        int expected;
        do {
            expected = count.get();
            // The compare-and-set loop keeps two racing callers from both passing the cap. With
            // maxEntries 1 and count 0, only one of them moves it to 1.
            if (expected >= maxEntries) {
                return false;
            }
        } while (!count.compareAndSet(expected, expected + 1));
        return true;
    }

    void store(long key, long packedAccess) {
        hourMapFor(key).put(key, packedAccess);
        synchronized (removedLock) {
            hourCounts.addTo(unpackHour(packedAccess), 1);
        }
        markDirty();
    }

    private void addEntry(long key, long packedAccess) {
        boolean startTrim = false;
        synchronized (lockFor(key)) {
            // An equal or older last use replaces the tracked one, and its hour count moves with
            // it.
            if (hourMapFor(key).containsKey(key)) {
                long existingHour = unpackHour(hourMapFor(key).get(key));
                // Keeps a newer last use already tracked.
                if (existingHour > unpackHour(packedAccess)) {
                    return;
                }
                evict(key);
            }
            // A new removal makes any earlier re-add mark obsolete.
            removeRemoved(key);
            if (reserveSlot(trackedCount)) {
                store(key, packedAccess);
            } else {
                // The incoming entry is lost. Its hour feeds the saturation gauge and the expiry
                // in the warning.
                noteDropped(unpackHour(packedAccess));
                synchronized (removedLock) {
                    // Under removedLock, so at most one trim is queued at a time.
                    startTrim = !dropScheduled;
                    dropScheduled = true;
                }
            }
        }
        if (startTrim) {
            // This is scheduled outside the slice lock, so the scheduler never runs while a slice
            // is held.
            try {
                dropScheduler.schedule(this::trimToCap, this::clearDropScheduled);
            } catch (RuntimeException ex) {
                // The task will never run, so allow the next one to be scheduled.
                clearDropScheduled();
                throw ex;
            }
        }
    }

    // held says whether the key is in the map, so its value may be marked counted.
    private void recordAccess(Long2LongOpenHashMap map, long key, long value, long now, boolean held) {
        // Runs under the key's slice lock. It takes removedLock inside it. In this class
        // removedLock is never held while a slice lock is taken, so the nesting cannot deadlock.
        long ageHours = now - unpackHour(value);
        boolean examined = (value & SIGN_BIT) != 0;
        long slot = manifestMapFor(key).get(key);
        // A manifest record past the window no longer backs the counted flag.
        boolean slotExpired = slot != ABSENT && !isWithinWindow(recordHour(slot), now);
        // A set counted flag means the bytes were already counted. That stops holding once the
        // backing record leaves the window.
        boolean writeCounted = (value & COUNTED_FLAG) != 0 && !slotExpired;
        int newBuckets = 0;
        synchronized (removedLock) {
            for (int i = 0; i < BUCKET_HOURS.length; i++) {
                // A manifest counts in every bucket, other entries only within the bucket's look back.
                if (!examined && ageHours > BUCKET_HOURS[i] * HOURS_PER_DAY) {
                    continue;
                }
                recentCounts[i]++;
                // Bytes are counted once per bucket until the record's age runs out.
                if (!writeCounted && !isBucketFresh(slot, i, now)) {
                    recentBytes[i] += value & MAX_SIZE;
                    newBuckets |= 1 << i;
                }
            }
        }
        if (newBuckets != 0) {
            markDirty();
            // held is false when remember works from a value whose entry has left the map. Putting
            // the value back would re-track that entry.
            if (writeManifestRecord(key, now, slot, newBuckets) && held) {
                map.put(key, value | COUNTED_FLAG);
            }
        }
    }

    // Whether the bucket's bytes were counted within the window.
    private static boolean isBucketFresh(long slot, int bucket, long now) {
        if (slot == ABSENT) {
            return false;
        }
        long age = bucketValue(slot, bucket);
        if (age == BUCKET_MASK) {
            return false;
        }
        return isWithinWindow(recordHour(slot) - age, now);
    }

    // Reports whether it wrote the record. A new record may not fit under the cap.
    private boolean writeManifestRecord(long key, long now, long slot, int examinedBuckets) {
        // Clamped at 0 so a record hour ahead of now cannot make the ages shrink.
        long ageHours = slot == ABSENT ? 0 : Math.max(0, now - recordHour(slot));
        long value = now << HOUR_SHIFT;
        for (int i = 0; i < BUCKET_HOURS.length; i++) {
            // Buckets counted just now restart at age 0. The others grow by the hours since the
            // last record, capped at 255. A new record starts them at 255, meaning never counted.
            long age = (examinedBuckets & (1 << i)) != 0 ? 0 : bucketAge(slot, ageHours, i);
            value |= age << (i * BUCKET_BITS);
        }
        if (slot == ABSENT) {
            // With no record the counted flag is not set, so the next request counts the bytes
            // again.
            if (!reserveSlot(manifestCount)) {
                return false;
            }
        }
        manifestMapFor(key).put(key, value);
        return true;
    }

    private static long bucketAge(long slot, long ageHours, int bucket) {
        if (slot == ABSENT) {
            return BUCKET_MASK;
        }
        return Math.min(BUCKET_MASK, ageHours + bucketValue(slot, bucket));
    }

    static long recordHour(long slot) {
        return slot >>> HOUR_SHIFT;
    }

    private static long bucketValue(long slot, int bucket) {
        return (slot >>> (bucket * BUCKET_BITS)) & BUCKET_MASK;
    }

    private void trimToCap() {
        try {
            long cutoffHour = cutoffHour();
            // Nothing to drop while under the cap.
            if (cutoffHour == Long.MIN_VALUE) {
                return;
            }
            // Drops every hour up to and including the cutoff in all slices. Entries added
            // meanwhile may also fall under it.
            int shed = removeMatching(value -> unpackHour(value) <= cutoffHour, slice -> {});
            noteDropped(cutoffHour);
            LOG.warn("The miss tracker reached its cap, edgeNode.missTrackerMaxEntries = {}." +
                            " It stopped tracking every removed entry last used before {} ({} in all)." +
                            " Until {}, recentlyEvictedMissCount and recentlyEvictedMissBytes undercount misses." +
                            " Raise edgeNode.missTrackerMaxEntries to track more removed entries.",
                    maxEntries, hourToInstant(cutoffHour), shed, expiryInstant(newestDroppedHour));
        } finally {
            clearDropScheduled();
        }
    }

    private void clearDropScheduled() {
        synchronized (removedLock) {
            dropScheduled = false;
        }
    }

    private long cutoffHour() {
        synchronized (removedLock) {
            int tracked = hourCounts.values().intStream().sum();
            return cutoffFor(hourCounts, tracked);
        }
    }

    // Returns the newest hour to drop so that at most maxEntries - reserve entries remain, or Long.MIN_VALUE
    // when nothing needs dropping. If the kept hours still fill the cap, every hour is dropped.
    private long cutoffFor(Long2IntMap counts, int tracked) {
        int toKeep = maxEntries - reserve;
        if (tracked <= toKeep) {
            return Long.MIN_VALUE;
        }
        long[] hours = counts.keySet().toLongArray();
        Arrays.sort(hours);
        int shedding = tracked;
        long cutoffHour = Long.MIN_VALUE;
        for (int i = 0; i < hours.length - 1 && shedding > toKeep; i++) {
            cutoffHour = hours[i];
            shedding -= counts.get(cutoffHour);
        }
        if (shedding >= maxEntries) {
            cutoffHour = hours[hours.length - 1];
        }
        return cutoffHour;
    }

    private void noteDropped(long eviction) {
        synchronized (removedLock) {
            newestDroppedHour = Math.max(newestDroppedHour, eviction);
        }
        markDirty();
    }

    private boolean isSaturated() {
        // Reads the volatile once so the check and the test use the same value.
        long newest = newestDroppedHour;
        return newest != Long.MIN_VALUE
                && isWithinWindow(newest, currentHour());
    }

    // When the newest dropped hour leaves the tracked window.
    private static Instant expiryInstant(long newestDroppedHour) {
        return hourToInstant(newestDroppedHour + HOURS_IN_WEEK);
    }

    // The end of the given hour.

    private static Instant hourToInstant(long hour) {
        // Example: hour 0 gives epoch second 3600.
        return Instant.ofEpochSecond((hour + 1) * SECONDS_PER_HOUR);
    }

    /**
     * The window includes the hour 168 hours back. A future hour always counts as within it.
     */
    static boolean isWithinWindow(long lastUseHour, long now) {
        return now - lastUseHour <= HOURS_IN_WEEK;
    }

    private void evict(long key) {
        // The removed value supplies the hour whose count goes down.
        decrementHour(unpackHour(hourMapFor(key).remove(key)), 1);
        trackedCount.decrementAndGet();
        markDirty();
    }

    private int removeMatching(LongPredicate shouldRemove, IntConsumer afterFilterAlsoInside) {
        int removed = 0;
        for (int i = 0; i < SLICE_COUNT; i++) {
            synchronized (sliceLocks[i]) {
                removed += removeFromShard(hourMaps[i], shouldRemove);
                // Runs inside the slice lock, unlike afterSlice.
                afterFilterAlsoInside.accept(i);
            }
            // Runs outside the slice lock.
            afterSlice.accept(i);
        }
        return removed;
    }

    private void expireManifestShard(int shardIndex, long now) {
        // The caller holds this slice's lock. A key's manifest record and its hour map entry share
        // a slice, so clearCountedFlag touches only the locked map.
        ObjectIterator<Long2LongMap.Entry> fast = manifestMaps[shardIndex].long2LongEntrySet().fastIterator();
        while (fast.hasNext()) {
            Long2LongMap.Entry entry = fast.next();
            if (!isWithinWindow(recordHour(entry.getLongValue()), now)) {
                clearCountedFlag(entry.getLongKey());
                fast.remove();
                manifestCount.decrementAndGet();
                markDirty();
            }
        }
    }

    /**
     * The caller must hold the key's slice lock.
     */
    void clearCountedFlag(long key) {
        Long2LongOpenHashMap map = hourMapFor(key);
        if (map.containsKey(key)) {
            map.put(key, map.get(key) & ~COUNTED_FLAG);
            markDirty();
        }
    }

    // Returns how many entries it removed.

    private int removeFromShard(Long2LongOpenHashMap shard, LongPredicate shouldRemove) {
        // The counts are summed per hour first, so removedLock is taken once per hour instead of
        // once per entry.
        Long2IntOpenHashMap removedByHour = new Long2IntOpenHashMap();
        int removed = 0;
        for (LongIterator it = shard.values().iterator(); it.hasNext(); ) {
            long value = it.nextLong();
            if (shouldRemove.test(value)) {
                it.remove();
                removedByHour.addTo(unpackHour(value), 1);
                removed++;
            }
        }
        removedByHour.long2IntEntrySet().forEach(entry -> decrementHour(entry.getLongKey(), entry.getIntValue()));
        trackedCount.addAndGet(-removed);
        if (removed > 0) {
            markDirty();
        }
        return removed;
    }

    Long2LongOpenHashMap hourMapFor(long key) {
        return hourMaps[shardIndex(key)];
    }

    Object lockFor(long key) {
        return sliceLocks[shardIndex(key)];
    }

    Long2LongOpenHashMap manifestMapFor(long key) {
        return manifestMaps[shardIndex(key)];
    }

    // The top byte of the hash picks the slice.

    static int shardIndex(long key) {
        // The unsigned shift keeps the result within 0 to 255, matching SLICE_COUNT.
        return (int) (key >>> (Long.SIZE - Byte.SIZE));
    }

    private void decrementHour(long hour, int amount) {
        synchronized (removedLock) {
            // addTo returns the old count. A count that reaches 0 or below drops the hour, so the
            // keys hold only live hours.
            if (hourCounts.addTo(hour, -amount) <= amount) {
                hourCounts.remove(hour);
            }
        }
    }

    long currentHour() {
        // floorDiv rounds times before the epoch down, so hours stay contiguous.
        return Math.floorDiv(clock.millis(), MILLIS_PER_HOUR);
    }

    private static long pack(long lastUseHour, long size, boolean manifest) {
        // Sizes above 2^40 - 1, which is 1099511627775, are stored as that maximum.
        return (manifest ? SIGN_BIT : 0) | (lastUseHour << LAST_USE_SHIFT) | Math.min(size, MAX_SIZE);
    }

    static long unpackHour(long value) {
        // The mask drops the counted flag and the manifest flag.
        return (value >>> LAST_USE_SHIFT) & MAX_HOUR_LOW;
    }

    private static long toHour(Instant timestamp) {
        // Clamped so the hour fits its field in the packed value.
        return Math.clamp(Math.floorDiv(timestamp.toEpochMilli(), MILLIS_PER_HOUR), 0L, MAX_HOUR);
    }

    private static boolean isManifestEntry(SizedEntry entry) {
        return entry instanceof StoreEntry storeEntry
                && ManifestImageTypes.isManifestImage(storeEntry.getMetadata().entryType);
    }

    private static long[] prefixHashes(StoreKey storeKey) {
        String hash = storeKey.getName();
        LongHashFunction hash64 = hashFunction(storeKey.isTrusted());
        LongArrayList result = new LongArrayList();
        // Everything up to and including each separator after the first character is one prefix.
        for (int index = hash.indexOf(SEPARATOR, 1); index >= 0; index = hash.indexOf(SEPARATOR, index + 1)) {
            // Example: "ab-cd-ef" gives "ab-" and "ab-cd-". The part after the last separator is
            // no prefix, since hashKey tracks the whole key.
            result.add(hash64.hashChars(hash, 0, index + 1));
        }
        return result.toLongArray();
    }

    static long hashKey(StoreKey storeKey) {
        return Hashing.murmur3_128()
                .newHasher()
                .putString(storeKey.getName(), StandardCharsets.UTF_8)
                .putInt(storeKey.getProjectId().orElse(EMPTY_RECORD))
                .putBoolean(storeKey.isTrusted())
                .hash()
                .asLong();
    }

    static long hashString(String s, boolean trustedDigest) {
        return hashFunction(trustedDigest).hashChars(s);
    }

    private static LongHashFunction hashFunction(boolean trustedDigest) {
        return trustedDigest ? TRUSTED_HASH : UNTRUSTED_HASH;
    }
}
