/*
 * Answers a JSON POST batch existence check by parsing the requested keys into store keys, looking
 * them up in the catalog, and returning a map from each found entry's full key to its content
 * length. Each request first records the batch size and, when a maximum entry size is configured,
 * adds it as a response header. Lookups run as Ratpack promises and are converted to a
 * CompletableFuture for Armeria. Unless the edge config is active, trusted variants are queried
 * first, and a second lookup covers only the keys that had no trusted hit.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.ControlReference;
import com.torronix.enterprise.java.storage.StorageSize;
import com.linecorp.armeria.server.ServiceRequestContext;
import com.linecorp.armeria.server.annotation.ConsumesJson;
import com.linecorp.armeria.server.annotation.ExceptionHandler;
import com.linecorp.armeria.server.annotation.Post;
import com.linecorp.armeria.server.annotation.ProducesJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import ratpack.exec.Promise;

@Singleton
@ExceptionHandler(CacheExceptionHandler.class)
class ArtifactExistenceService implements AnnotatedService {

    /**
     * Upper bound on keys per request: a batch of 50,000 is accepted and 50,001 is rejected.
     */
    static final int MAX_BATCH_SIZE = 50_000;

    private final EntryCatalog<? extends StoreEntry> catalog;
    private final ControlReference<CacheConfig> control;
    private final UniversalCacheMetrics metrics;
    private final EdgeNodeConfigHolder edgeConfig;

    @Inject
    public ArtifactExistenceService(EntryCatalog<? extends StoreEntry> catalog, ControlReference<CacheConfig> controlRef, UniversalCacheMetrics universalCacheMetrics, EdgeNodeConfigHolder edgeConfigHolder) {
        this.catalog = catalog;
        this.control = controlRef;
        this.metrics = universalCacheMetrics;
        this.edgeConfig = edgeConfigHolder;
    }

    @Post("/artifact-cache/cache/check-existence")
    @ConsumesJson
    @ProducesJson
    public CompletableFuture<EntrySizeReport> checkExistence(KeyList existenceCheckRequest, ServiceRequestContext ctx) {
        // Metrics and the size header come before validation, so empty and rejected batches still
        // get both.
        metrics.recordBatchSize(existenceCheckRequest);
        addStorageSizeHeader(ctx);
        if (CollectionUtils.isEmptyIterable(existenceCheckRequest.keys())) {
            return CompletableFuture.completedFuture(EntrySizeReport.EMPTY);
        }
        if (existenceCheckRequest.keys().size() > MAX_BATCH_SIZE) {
            throw new ArgumentValidationException("Check request batch size must be <=" + MAX_BATCH_SIZE);
        }
        // Duplicate keys in the request collapse into one store key, so each distinct key is
        // looked up at most once.
        return loadEntries(toStoreKeys(existenceCheckRequest), ctx)
            .map(ArtifactExistenceService::toExistenceResponse)
            .toCompletableFuture();
    }

    // Looks up the trusted variants first and, unless trust is required, the remaining requested keys afterwards.
    private Promise<List<KeyedEntry>> loadEntries(Set<StoreKey> requested, ServiceRequestContext ctx) {
        // With the edge config active, the requested keys are loaded as given and the trusted pass
        // is skipped.
        if (edgeConfig.isConfigActive()) {
            return catalog.loadAll(requested);
        }
        Set<StoreKey> trustedRequested = requested.stream().map(StoreKey::asTrusted).collect(Collectors.toSet());
        return catalog.loadAll(trustedRequested).flatMap(trustedFound -> {
            // When the request context requires trust, untrusted entries are never returned, even
            // for keys with no trusted hit.
            if (CacheIsolationAttributes.isTrustRequired(ctx)) {
                return Promise.value(trustedFound);
            }
            // Found trusted keys are turned back into their untrusted form so they can be compared
            // against the requested keys.
            Set<StoreKey> untrustedKeys = trustedFound.stream().map(e -> e.getKey().withTrust(false)).collect(Collectors.toSet());
            // For example, if a and b are requested and only the trusted a is found, only b goes
            // to the second lookup.
            Set<StoreKey> missingKeys = requested.stream().filter(key -> !untrustedKeys.contains(key)).collect(Collectors.toSet());
            if (missingKeys.isEmpty()) {
                return Promise.value(trustedFound);
            }
            return catalog.loadAll(missingKeys).map(remainingFound -> {
                // Trusted hits come first in the result, followed by the entries found in the
                // second lookup.
                List<KeyedEntry> combined = new ArrayList<>(trustedFound);
                combined.addAll(remainingFound);
                return combined;
            });
        });
    }

    private void addStorageSizeHeader(ServiceRequestContext ctx) {
        maxStorageBytes().ifPresent(l -> ctx.addAdditionalResponseHeader(Headers2.MAX_ENTRY_SIZE_BYTES_HEADER, String.valueOf(l)));
    }

    private Optional<Long> maxStorageBytes() {
        return control.get().getMaximumSize().map(StorageSize::getBytes);
    }

    private static Set<StoreKey> toStoreKeys(KeyList existenceCheckRequest) {
        try {
            // One unparsable key fails the whole batch with an argument failure.
            return existenceCheckRequest.keys().stream().map(StoreKey::parse).collect(Collectors.toSet());
        } catch (IllegalArgumentException e) {
            throw new ArgumentFailureException(e);
        }
    }

    private static EntrySizeReport toExistenceResponse(List<KeyedEntry> storeEntries) {
        // Collectors.toMap throws if two entries share a full key.
        return new EntrySizeReport(
            storeEntries.stream().collect(Collectors.toMap(
                e -> e.getKey().getFullKey(),
                KeyedEntry::getContentLength))
        );
    }
}
