/*
 * Brings the store catalog back in line with the files on disk. reconcile lists the buckets known
 * to the catalog and the buckets on disk. For each bucket on disk, it first evicts catalog keys
 * that have no file (lost removals) and then adds files the catalog lacks (lost writes). Catalog
 * buckets with no directory are then treated as empty, so all of their keys are checked for
 * removal. Each fix rechecks under the catalog's entry lock and the file's presence; a change
 * already made concurrently is counted as overwritten instead. The four counters are summed,
 * logged and reset at the end of each run.
 */
package com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking;

import com.google.common.collect.Sets;
import com.google.inject.Inject;
import com.torronix.enterprise.buildcachenode.CancellationToken;
import com.torronix.enterprise.buildcachenode.OperationLoop;
import com.torronix.enterprise.buildcachenode.StoreCatalog;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;
import com.torronix.enterprise.ratpack.filestore.api.StoredFileInfo;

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

class LostWriteReconciler implements Reconciler {

    private final static Logger LOG = LoggerFactory.getLogger(LostWriteReconciler.class);

    /**
     * Progress is logged every 50 buckets and at the last one; for 120 buckets, that means at 50,
     * 100 and 120.
     */
    private final static int BUCKET_LOG_INTERVAL = 50;

    private final BucketLister lister;
    private final StoreCatalog<FileStoreContent> catalog;
    private final CancellationToken cancellationToken;

    /**
     * Shared across a run and reset by sumThenReset in the final log step, so each run reports its
     * own totals.
     */
    private final LongAdder recoveredWrites = new LongAdder();
    private final LongAdder recoveredRemovals = new LongAdder();
    private final LongAdder overwrittenWrites = new LongAdder();
    private final LongAdder overwrittenRemovals = new LongAdder();

    @Inject
    public LostWriteReconciler(BucketLister lister,
                               StoreCatalog<? extends FileStoreContent> catalog,
                               CancellationToken cancellationToken) {
        this.lister = lister;
        this.catalog = Types.cast(catalog);
        this.cancellationToken = cancellationToken;
    }

    @Override
    public Operation reconcile() {
        // Counts buckets on disk processed in this call, for the progress log.
        AtomicLong processed = new AtomicLong();
        return lister.catalogBuckets().flatMap(catalogBuckets ->
            lister.actualBuckets()
                .map(actualBuckets -> {
                    // Example: catalog buckets {a,b,c} and disk buckets {b,c,d} give missing {a}.
                    // Bucket d is still processed, because all disk buckets are.
                    Set<BucketLister.Bucket> missingBuckets = new HashSet<>(catalogBuckets);
                    actualBuckets.forEach(missingBuckets::remove);
                    return new BucketSnapshot(missingBuckets, actualBuckets);
                })
            ).flatOp(snapshot -> OperationLoop.runAll(cancellationToken, snapshot.actualBuckets(), actualEntryBucket -> {
                LOG.debug("Reconciling {}", actualEntryBucket);
                processed.incrementAndGet();
                long processedCount = processed.get();
                // The >= check makes the last bucket log even when the total is not a multiple of
                // 50.
                if (processedCount % BUCKET_LOG_INTERVAL == 0 || processedCount >= snapshot.actualBuckets().size()) {
                    LOG.info("Reconciled {} bucket(s) out of a total of {}.", processedCount, snapshot.actualBuckets().size());
                }
                // Removals are reconciled before writes within a bucket, both from the same
                // listing of its files.
                return lister.entries(actualEntryBucket)
                    .nextOp(actualBucketEntries -> reconcileBucket(actualEntryBucket, actualBucketEntries))
                    .nextOp(this::reconcileEntries)
                    .operation();
            }).next(OperationLoop.runAll(cancellationToken, snapshot.missingBuckets(), missingBucket ->
                reconcileBucket(missingBucket, Collections.emptyList())
            ))
        ).next(() -> {
            LOG.info("Reconciliation recovered {} lost writes. Additionally, {} lost writes were found, but were concurrently overwritten.",
                recoveredWrites.sumThenReset(), overwrittenWrites.sumThenReset());
            LOG.info("Reconciliation deleted {} lost removals. Additionally, {} lost removals were found, but were concurrently overwritten.",
                recoveredRemovals.sumThenReset(), overwrittenRemovals.sumThenReset());
        });
    }

    /**
     * Catalog keys of the bucket that have no file in the listing are each checked as possible
     * lost removals.
     */
    private Operation reconcileBucket(BucketLister.Bucket bucket, List<FileSystemEntry> actualBucketEntries) {
        return catalog.keysFor(bucketKey(bucket))
            .map(catalogBucketEntriesKeys -> missingKeys(catalogBucketEntriesKeys, actualBucketEntries))
            .flatOp(missingKeys ->
                OperationLoop.runAll(cancellationToken, missingKeys, this::reconcileRemoval));
    }

    /**
     * The catalog identifies a bucket by the validated key built from its namespace and the
     * directory's last path segment.
     */
    private static String bucketKey(BucketLister.Bucket bucket) {
        return StoreKey.ofNamespacedValidated(bucket.namespace(), bucket.directory().getFileName().toString()).getKey();
    }

    /**
     * If the key has already left the catalog by the time its lock is held, nothing is done.
     */
    Operation reconcileRemoval(StoreKey key) {
        return catalog.withEntryLocked(key, optionalEntry -> optionalEntry
            .map(this::reconcileEntry)
            .orElseGet(Operation::noop)
            .promise()
        ).operation();
    }

    private Operation reconcileEntry(FileStoreContent entry) {
        // The catalog entry is used as a FileSystemEntry to check its file. A file present again
        // means it was written concurrently, so it is counted as overwritten; otherwise the entry
        // is evicted with reason REMOVE.
        return ((FileSystemEntry) entry).isPresent().flatOp(present -> {
            if (present) {
                return Operation.of(() -> recordOverwrittenRemoval(entry.getKey()));
            } else {
                return catalog.evict(entry, StoreCatalog.EvictionReason.REMOVE).flatOp(evicted ->
                    Operation.of(() -> recordLostRemoval(entry.getKey()))
                );
            }
        });
    }

    private void recordOverwrittenRemoval(StoreKey key) {
        overwrittenRemovals.increment();
        LOG.debug("Found a lost removal of entry with a key {}, but it already got overwritten concurrently", key);
    }

    private void recordLostRemoval(StoreKey key) {
        recoveredRemovals.increment();
        LOG.debug("Found a lost removal of entry with a key {}", key);
    }

    /**
     * The catalog keys are copied, and Sets.difference returns a view over that copy. Example:
     * catalog {k1,k2} and files {k2,k3} give {k1}.
     */
    private static Set<StoreKey> missingKeys(Set<StoreKey> catalogBucketEntriesKeys, List<FileSystemEntry> actualBucketEntries) {
        Set<StoreKey> actualKeys = keysOf(actualBucketEntries);
        return Sets.difference(new HashSet<>(catalogBucketEntriesKeys), actualKeys);
    }

    private static Set<StoreKey> keysOf(List<? extends FileStoreContent> actual) {
        return actual.stream()
            .map(StoredFileInfo::getKey)
            .collect(Collectors.toSet());
    }

    private Operation reconcileEntries(List<FileSystemEntry> lostEntries) {
        return OperationLoop.runAll(cancellationToken, lostEntries, this::reconcileLostEntry);
    }

    private Operation reconcileLostEntry(FileSystemEntry lostEntry) {
        // Quick check without the lock; keys already in the catalog are skipped without being
        // counted.
        return catalog.exists(lostEntry.getKey()).flatOp(exists -> {
            if (exists) {
                return Operation.noop();
            } else {
                return reconcileLostWrite(lostEntry);
            }
        });
    }

    private Operation reconcileLostWrite(FileSystemEntry lostEntry) {
        StoreKey key = lostEntry.getKey();
        // Rechecked under the lock. An entry that appeared since the quick check counts as a
        // concurrent overwrite.
        return catalog.withEntryLocked(key, optionalEntry -> optionalEntry.map(entry ->
            Operation.of(() -> {
                overwrittenWrites.increment();
                LOG.debug("Lost write with a key {} was discovered, but got overwritten concurrently", key);
            })).orElseGet(() -> recoverLostWrite(lostEntry))
            .promise()
        ).operation();
    }

    private Operation recoverLostWrite(FileSystemEntry lostEntry) {
        // The file is added to the catalog only if it still exists; a file deleted meanwhile is
        // neither added nor counted.
        return lostEntry.isPresent()
            .nextOpIf(exists -> exists, exists ->
                catalog.classify(lostEntry).next(result -> {
                    recoveredWrites.increment();
                    LOG.debug("Lost write recovered an entry with key {}", lostEntry.getKey());
                }).operation())
            .operation();
    }

}
