package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Execution;
import ratpack.exec.Promise;

/**
 * A {@link CatalogStore} decorator that enforces the Artifact Cache entry identity block rules on
 * served, loaded and stored cache entries.
 *
 * Reads through a [DelegatingReader] count as Artifact Cache traffic. While the block rules are
 * unknown, entries subject to the enforcement are not served. A refused served entry is purged from
 * the backend in the background, after the request completes. In strict mode, a store of a typed
 * entry first purges an existing refused entry under the same key.
 */
public final class EnforcingFileStore extends ForwardingStore {

    private static final Logger logger = LoggerFactory.getLogger(EnforcingFileStore.class);

    /** The entry types of all {@link EntryTypes} values. */
    private static final List<String> artifactEntryTypes = Arrays.stream(EntryTypes.values()).flatMap(t -> t.typeNames().stream()).toList();

    private final EntryEnforcer enforcer;
    private final JdbcFilestoreCatalog catalogDao;
    private final CacheListener listener;

    EnforcingFileStore(CatalogStore delegate, EntryEnforcer enforcer, JdbcFilestoreCatalog catalogDao, CacheListener listener) {
        super(delegate);
        this.enforcer = enforcer;
        this.catalogDao = catalogDao;
        this.listener = listener;
    }

    /**
     * A refused served entry is purged through [#purgeIfRefused] once the request completes; the
     * purge is not awaited by the request.
     */
    @Override
    public <T> Promise<T> get(StoreKey storeKey, EntryReader<T> entryReader) {
        // Only readers wrapped by DelegatingReader count as Artifact Cache traffic.
        var artifactCache = isArtifactReader(entryReader);
        // The guarded reader sets this when it refuses a found entry; it is checked after the read
        // to start the purge.
        var refused = new AtomicBoolean();
        // wiretap runs whether the read succeeded or failed, so a refused entry is purged even if
        // reading the refusal failed.
        return delegate.get(storeKey, guardReader(storeKey, entryReader, artifactCache, null, refused))
            .wiretap(result -> purgeIfRefused(storeKey, refused));
    }

    /**
     * On a local miss the [EntryLoader] loads the entry; a refusal of the loaded entry is carried
     * to the reader.
     */
    @Override
    public <T> Promise<T> get(StoreKey key, EntryReader<T> reader, @NullableParam EntryLoader loader) {
        // With no loader there is nothing to refuse on load, so the plain path applies.
        if (loader == null) {
            return get(key, reader);
        }
        // The wrapped loader records a refusal here. On a miss, the guarded reader then reports
        // that refusal instead of the plain miss.
        var loadRefusal = new AtomicReference<Refusal>();
        var refused = new AtomicBoolean();
        var artifactCache = isArtifactReader(reader);
        return delegate.get(key, guardReader(key, reader, artifactCache, loadRefusal, refused), wrapLoader(loader, artifactCache, loadRefusal))
            .wiretap(result -> purgeIfRefused(key, refused));
    }

    /**
     * A refused submission is discarded. In strict mode, a typed entry's existing refused entry is
     * purged before storing.
     */
    @Override
    public Promise<StoreResult> store(StoreSubmission storeSubmission) {
        // Passing false evaluates via verdictForLoad, so an untyped submission isn't refused here
        // even in strict mode.
        var verdict = verdictFor(storeSubmission, false, "store");
        if (verdict.refusal().isPresent()) {
            // A refused submission's content is discarded, never written, before the refusal is
            // reported.
            return storeSubmission.discard().map(() -> StoreResult.refused(verdict.refusal().get()));
        }
        var entryType = storeSubmission.metadata().entryType;
        if (enforcer.isStrict() && entryType != null) {
            var key = storeSubmission.key();
            var artifactEntry = EntryIdentityHeaders.isSupportedEntryType(entryType);
            // Only supported entry types widen the existing-entry lookup to all artifact entry
            // types.
            var entryTypesToPurge = artifactEntry ? artifactEntryTypes : List.<String>of();
            return purgeBeforeStore(key, entryTypesToPurge)
                .flatMapError(err -> storeSubmission.discard().promise().flatMap(unit -> Promise.error(err)))
                .flatMap(purged -> delegate.store(storeSubmission)
                    .map(result -> purged.booleanValue() && StoreResult.isAlreadyStored(result) ? StoreResult.stored() : result));
        }
        return delegate.store(storeSubmission);
    }

    /**
     * Purges the entry from the backend and reports an eviction to the listener.
     */
    private Promise<PurgeOutcome> purgeRefused(StoreKey storeKey) {
        // flatten turns an exception thrown by delegate.purge into a failed promise.
        return Promise.flatten(() -> delegate.purge(storeKey)).wiretap(result -> {
            // The listener hears only of actual evictions, with the evicted entry's size.
            if (result.isSuccess() && result.getValue().evicted()) {
                listener.onPurged(storeKey, result.getValue().evictedEntry().size());
            }
        });
    }

    /**
     * Purges the existing entry when it is refused, so the store can replace it. Resolves to
     * whether a purge was attempted.
     */
    private Promise<Boolean> purgeBeforeStore(StoreKey storeKey, List<String> entryTypes) {
        return catalogDao.loadEntryMetadata(List.of(storeKey), entryTypes, true).flatMap(metadata -> {
            var entryMetadata = metadata.get(storeKey);
            // With no existing entry, or one the rules accept, nothing is purged and the store
            // proceeds normally.
            if (entryMetadata == null || !enforcer.verdictForStore(storeKey, entryMetadata).isRefused()) {
                return Promise.value(false);
            }
            // A failed purge is logged and treated as not evicted; the store still goes ahead.
            return purgeRefused(storeKey).mapError(err -> {
                logger.warn("Could not purge the refused entry {} before storing it again", storeKey, err);
                return PurgeOutcome.notEvicted();
            }).map(outcome -> {
                logger.debug("Purging {} before storing it again, as the stored entry is refused: {}",
                    storeKey, outcome.evicted() ? "evicted" : "not evicted");
                // Resolves to true whenever a purge was attempted, even if nothing was evicted.
                return true;
            });
        });
    }

    /**
     * The purge runs in a forked execution so the request never waits on it; its failures are only
     * logged.
     */
    private void purgeIfRefused(StoreKey storeKey, AtomicBoolean refused) {
        if (refused.get()) {
            Execution.fork().onError(error -> logger.warn("Could not purge the refused entry {}", storeKey, error))
                .start(purgeRefused(storeKey).operation());
        }
    }

    private static boolean isArtifactReader(EntryReader<?> reader) {
        return reader instanceof DelegatingReader;
    }

    /**
     * Wraps the reader so a found entry is evaluated before it is read.
     *
     * While the block rules are unknown, an entry subject to the enforcement is read as a miss. A
     * refused found entry is read as a refusal and marked for purging. A miss is read as the
     * refusal of the loaded entry, if there was one.
     */
    private <T> EntryReader<T> guardReader(StoreKey storeKey, EntryReader<T> delegate, boolean artifactCache, @NullableParam AtomicReference<Refusal> loadRefusal,
                                           AtomicBoolean refused) {
        return fileResult -> {
            // This check must come before the verdict, because no verdict can be reached without
            // known rules.
            if (fileResult.isFound() && !enforcer.isEnabled()
                && EntryEnforcer.isArtifactEntry(fileResult.entry().metadata().entryType, artifactCache)) {
                logger.debug("Not serving {} until the Artifact Cache block rules are known", storeKey);
                // Read as a miss and not marked for purging, since no rule has refused it.
                return delegate.read(ReadResult.miss());
            }
            if (fileResult.isFound()) {
                var verdict = verdictFor(storeKey, fileResult.entry().metadata(), artifactCache, "serve");
                if (verdict.isRefused()) {
                    // Marked here; the purge starts once the request completes.
                    refused.set(true);
                }
                return delegate.read(verdict.refusal().map(ReadResult::refused).orElse(fileResult));
            }
            // Only a miss can be replaced by the refusal the loader recorded.
            var loadRefused = loadRefusal == null ? null : loadRefusal.get();
            return delegate.read(loadRefused == null ? fileResult : ReadResult.refused(loadRefused));
        };
    }

    /**
     * Wraps the loader so a [RefusedLoadException] or a refused loaded entry records the refusal
     * and yields no submission.
     */
    private EntryLoader wrapLoader(EntryLoader delegate, boolean artifactCacheEntry, AtomicReference<Refusal> loadRefusal) {
        // Lookups that find nothing pass through untouched.
        return storeKey -> delegate.lookup(storeKey).map(lookupResult -> lookupResult.isFound()
            ? CacheLookupResult.found(Promise.flatten(lookupResult::submission)
                .flatMapError(RefusedLoadException.class, e -> {
                    loadRefusal.set(e.refusal());
                    return Promise.value(Optional.empty());
                })
                .flatMap(submission -> filterLoadedSubmission(submission, artifactCacheEntry, loadRefusal)))
            : lookupResult);
    }

    /**
     * Evaluates a loaded submission; a refused one is discarded and its refusal recorded.
     */
    private Promise<Optional<StoreSubmission>> filterLoadedSubmission(Optional<StoreSubmission> submission,
                                                                      boolean artifactCacheEntry,
                                                                      AtomicReference<Refusal> loadRefusal) {
        // An empty submission passes through with no verdict and no audit record.
        if (submission.isEmpty()) {
            return Promise.value(submission);
        }
        var fetched = submission.get();
        var verdict = verdictFor(fetched, artifactCacheEntry, "load");
        var refusal = verdict.refusal();
        if (refusal.isEmpty()) {
            return Promise.value(submission);
        }
        loadRefusal.set(refusal.get());
        // Refused loaded content is discarded so it is never stored.
        return fetched.discard().map(Optional::empty);
    }

    /**
     * Evaluates a submission under the block rules and records the decision.
     */
    private Verdict verdictFor(StoreSubmission storeSubmission, boolean artifactCacheEntry, String action) {
        return verdictFor(storeSubmission.key(), storeSubmission.metadata(), artifactCacheEntry, action);
    }

    private Verdict verdictFor(StoreKey storeKey, EntryMetadata metadata, boolean artifactCacheEntry, String action) {
        // Artifact Cache traffic goes through verdictForStore, so in strict mode an untyped entry
        // is refused. Other traffic goes through verdictForLoad.
        var verdict = artifactCacheEntry
            ? enforcer.verdictForStore(storeKey, metadata)
            : enforcer.verdictForLoad(storeKey, metadata);
        // Every evaluation is audited, whether it allows or refuses the entry.
        enforcer.audit(verdict, action, storeKey);
        return verdict;
    }

    /**
     * Decorates a {@link CatalogStore} with an {@link EnforcingFileStore}.
     */
    public static final class Factory2 implements StoreDecorator {

        private final EntryEnforcer enforcer;
        private final JdbcFilestoreCatalog catalogDao;
        private final CacheListener listener;

        @Inject
        public Factory2(EntryEnforcer enforcer, JdbcFilestoreCatalog catalogDao, CacheListener listener) {
            this.enforcer = enforcer;
            this.catalogDao = catalogDao;
            this.listener = listener;
        }

        public EnforcingFileStore create(CatalogStore fileStore) {
            return new EnforcingFileStore(fileStore, enforcer, catalogDao, listener);
        }

        @Override
        public CatalogStore decorate(CatalogStore fileStore) {
            return create(fileStore);
        }
    }

}
