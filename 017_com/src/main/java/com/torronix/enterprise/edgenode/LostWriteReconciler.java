package com.torronix.enterprise.edgenode;

import com.google.common.collect.Sets;
import com.google.inject.Inject;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.LongAdder;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.util.Types;

/**
 * Synchronizes the catalog with the file system to capture situations when it is inconsistent:
 * <ol>
 *     <li>Catalog contains entries that don't exists in the file system.</li>
 *     <li>File system contains files that catalog is not aware of.</li>
 * </ol>
 */
class LostWriteReconciler implements ReconciliationStrategy {

    private static final Logger logger = LoggerFactory.getLogger(LostWriteReconciler.class);

    /**
     * Progress is logged every 50 buckets and once more at the last bucket.
     */
    private static final int RECONCILE_LOG_INTERVAL = 50;

    private final EntryLister lister;
    private final FileStoreCatalog<StoreEntry> catalog;
    private final Cancellable2 cancellationToken;

    private final LongAdder recoveredWrites = new LongAdder();
    private final LongAdder deletedRemovals = new LongAdder();
    private final LongAdder overwrittenWrites = new LongAdder();
    private final LongAdder overwrittenRemovals = new LongAdder();

    @Inject
    public LostWriteReconciler(EntryLister lister, FileStoreCatalog<? extends StoreEntry> catalog, Cancellable2 cancellationToken) {
        this.lister = lister;
        this.catalog = Types.cast(catalog);
        this.cancellationToken = cancellationToken;
    }

    /**
     * Reconciles the catalog with the buckets on disk, one {@link EntryLister.Bucket} at a time.
     */
    @Override
    public Operation reconcile() {
        // AtomicLong is used because the counter is shared across the asynchronous per-bucket
        // steps.
        AtomicLong bucketsReconciled = new AtomicLong();
        return lister.listBucketCandidates()
                .flatMap(bucketCandidates -> lister.listBuckets().map(buckets -> {
                    // bucket candidates that don't exist on disk; all of their catalog entries are lost removals
                    var candidates = new HashSet<>(bucketCandidates);
                    buckets.forEach(candidates::remove);
                    return new BucketEntries(candidates, buckets);
                }))
                .flatOp(entries -> SequentialOps.drain(
                        cancellationToken,
                        entries.buckets(),
                        bucket -> {
                            logger.debug("Reconciling {}", bucket);
                            bucketsReconciled.incrementAndGet();
                            final var now = bucketsReconciled.get();
                            if (now % RECONCILE_LOG_INTERVAL == 0 || now >= entries.buckets().size()) {
                                logger.info("Reconciled {} bucket(s) out of a total of {}.", now, entries.buckets().size());
                            }
                            // Lost removals are purged before lost writes are recovered for the
                            // same bucket listing.
                            return lister
                                    .listBucketEntries(bucket)
                                    .nextOp(bucketEntries -> reconcileBucket(bucket, bucketEntries))
                                    .nextOp(this::recoverWrites)
                                    .operation();
                        })
                        .next(SequentialOps.drain(
                                cancellationToken,
                                entries.missingKeys(),
                                missingBucket -> reconcileBucket(missingBucket, Collections.emptyList())
                        )))
                .next(() -> {
                    // sumThenReset zeroes the counters, so each reconcile run reports only its own
                    // counts.
                    logger.info(
                            "Reconciliation recovered {} lost writes. Additionally, {} lost writes were found, but were concurrently overwritten.",
                            recoveredWrites.sumThenReset(),
                            overwrittenWrites.sumThenReset()
                    );
                    logger.info(
                            "Reconciliation deleted {} lost removals. Additionally, {} lost removals were found, but were concurrently overwritten.",
                            deletedRemovals.sumThenReset(),
                            overwrittenRemovals.sumThenReset()
                    );
                });
    }

    private Operation reconcileBucket(EntryLister.Bucket bucket, List<FileStoreEntry> actualBucketEntries) {
        return catalog.listKeys(bucketKey(bucket))
                .map(catalogBucketEntries -> findLostRemovals(bucket, catalogBucketEntries, actualBucketEntries))
                .flatOp(lostRemovals -> SequentialOps.drain(cancellationToken, lostRemovals, this::purgeLostRemoval));
    }

    private static String bucketKey(EntryLister.Bucket bucket) {
        // The catalog is queried by the namespaced key built from the bucket directory name.
        return StoreKey.parseNamespaced(bucket.getNamespace(), bucket.getDir().getFileName().toString()).getFullKey();
    }

    /**
     * Handles the case when the entry has been removed from the cache on disk but hasn't been removed from the
     * catalog.
     * We can find and remove these entries by traversing all the entries on disk and finding the entries that
     * are present in the catalog but absent on disk.
     *
     * @param lostRemovalEntryKey the key of the entry that is present in the catalog but absent on disk
     * @see LostWriteReconciler#reconcile
     */
    Operation purgeLostRemoval(StoreKey lostRemovalEntryKey) {
        // Done under the entry lock, and the entry is re-read there. If it vanished concurrently,
        // nothing happens.
        return catalog
                .withLockedEntry(lostRemovalEntryKey, storeEntryMaybe -> storeEntryMaybe
                        .map(this::reconcileRemoval)
                        .orElseGet(Operation::noop)
                        .promise()
                )
                .operation();
    }

    /**
     * Reconciles removal in the case when an entry isn't found in a bucket:
     * <ol>
     *     <li>If the entry is pending then we should not remove it.</li>
     *     <li>Otherwise, we should remove it.</li>
     * </ol>
     */
    private Operation reconcileRemoval(StoreEntry storeEntry) {
        // A pending entry is assumed to be a concurrent write in progress, so it is kept and
        // counted as overwritten.
        return ((FileStoreEntry) storeEntry).isPending().flatOp(pending -> {
            if (pending) {
                return Operation.of(() -> logOverwrittenRemoval(storeEntry.getKey()));
            } else {
                return catalog
                        .removeEntry(storeEntry, FileStoreCatalog.RemovalMode.REMOVE)
                        .flatOp(removed -> Operation.of(() -> logLostRemoval(storeEntry.getKey())));
            }
        });
    }

    private void logOverwrittenRemoval(StoreKey key) {
        overwrittenRemovals.increment();
        logger.debug("Found a lost removal of entry with a key {}, but it already got overwritten concurrently", key);
    }

    private void logLostRemoval(StoreKey key) {
        deletedRemovals.increment();
        logger.debug("Found a lost removal of entry with a key {}", key);
    }

    /**
     * Finds entries in the bucket that are present in the catalog but are not found in the bucket
     * i.e. entries that were deleted but weren't removed from the catalog.
     *
     * @param bucket              bucket for which reconciliation takes place
     * @param catalogBucketKeys   keys read from the catalog
     * @param actualBucketEntries existing entries in the bucket
     * @return catalog keys for the given bucket that do not have corresponding entries in disk
     * @see LostWriteReconciler#reconcile
     */
    private static Set<StoreKey> findLostRemovals(
            EntryLister.Bucket bucket,
            Set<StoreKey> catalogBucketKeys,
            List<FileStoreEntry> actualBucketEntries
    ) {
        var keysFromBucket = keysOf(actualBucketEntries);
        return Sets.difference(
                catalogBucketKeys.stream()
                        .filter(key -> key.isTrusted() == bucket.isTrusted())
                        .collect(Collectors.toSet()),
                keysFromBucket
        );
    }

    private static Set<StoreKey> keysOf(List<? extends StoreEntry> catalogBucketEntries) {
        return catalogBucketEntries.stream()
                .map(KeyedEntry::getKey)
                .collect(Collectors.toSet());
    }

    /**
     * Handles the case when the entry was written to the cache on disk but hasn't been written to the catalog.
     * We can find and recover that write by traversing all the entries on disk and looking at the catalog.
     *
     * @param entries the entries that are present on disk
     * @see LostWriteReconciler#reconcile
     */
    private Operation recoverWrites(List<FileStoreEntry> entries) {
        return SequentialOps.drain(cancellationToken, entries, this::reconcileWrite);
    }

    /**
     * Recovers a write when the entry is present on disk but absent from the catalog
     * <ol>
     *     <li>Check if catalog has the entry and if it does, do nothing.</li>
     *     <li>Otherwise, recover the entry under the catalog lock
     *     (See {@link LostWriteReconciler#restoreLostWrite}).</li>
     * </ol>
     * <p>
     * Because of the concurrent accesses to the catalog, the catalog may already be updated with the entry we are currently recovering.
     *
     * @param lostEntry entry on disk whose key may be absent from the catalog
     * @see LostWriteReconciler#reconcile
     */
    private Operation reconcileWrite(FileStoreEntry lostEntry) {
        // Cheap unlocked check first. The locked recheck in recoverLostWrite handles the race
        // where the key appears in between.
        return catalog.contains(lostEntry.getKey()).flatOp(exists -> {
            if (exists) {
                return Operation.noop();
            } else {
                return recoverLostWrite(lostEntry);
            }
        });
    }

    private Operation recoverLostWrite(FileStoreEntry lostEntry) {
        var key = lostEntry.getKey();

        return catalog.withLockedEntry(key, storeEntryMaybe ->
                storeEntryMaybe.map(storeEntry ->
                                Operation
                                        .of(() -> {
                                            overwrittenWrites.increment();
                                            logger.debug("Lost write with a key {} was discovered, but got overwritten concurrently", key);
                                        })
                        ).orElseGet(() -> restoreLostWrite(lostEntry))
                        .promise()
        ).operation();
    }

    /**
     * Handles entry recovery when the entry is absent from the catalog:
     * if the entry is pending, it is passed to the catalog and counted as a recovered write;
     * otherwise nothing is done.
     */
    private Operation restoreLostWrite(FileStoreEntry lostEntry) {
        // Only pending entries are offered to the catalog. The counter is incremented whatever
        // rejection reason checkEntry returns.
        return lostEntry.isPending().nextOpIf(pending -> pending, pending -> catalog
                .checkEntry(lostEntry)
                .next(rejectionReason -> {
                    recoveredWrites.increment();
                    logger.debug("Lost write recovered an entry with key {}", lostEntry.getKey());
                })
                .operation()).operation();
    }
}
