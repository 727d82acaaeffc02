/*
 * Looks up a store entry by asking edgePeerEntryLoader first, inside a trace span. A
 * RefusalException from the peers becomes an empty result, and the exception is kept beside it in
 * a LookupResult. A loadable peer result is returned as it is. Otherwise
 * edgeConfigHolder.isConfigAbsentOrDisabled() decides whether the result stays as it is or
 * parentEntryLoader is asked. In both cases applyRefusal puts any kept refusal back on the result.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.opentelemetry.api.trace.Tracer;
import io.opentelemetry.context.Scope;

import ratpack.exec.Promise;

/**
 * Looks up entries from edge peers, falling back to the parent when replication is enabled.
 */
@Singleton
public final class EdgeFileStoreReplicationSource implements EmptyObjectLookup {
    private final ParentEntryLoader parentEntryLoader;
    private final EdgePeerEntryLoader edgePeerEntryLoader;
    private final EdgeNodeConfigHolder edgeConfigHolder;
    private final Tracer tracer;

    @Inject
    public EdgeFileStoreReplicationSource(
            ParentEntryLoader parentEntryLoader,
            EdgePeerEntryLoader edgePeerEntryLoader,
            EdgeNodeConfigHolder edgeConfigHolder,
            Tracer tracer
    ) {
        this.parentEntryLoader = parentEntryLoader;
        this.edgePeerEntryLoader = edgePeerEntryLoader;
        this.edgeConfigHolder = edgeConfigHolder;
        this.tracer = tracer;
    }

    @Override
    public Promise<LoadResult> lookup(StoreKey key) {
        // Promise.flatten waits to build the traced chain until the returned promise is run, so
        // each run starts a fresh span and a fresh peer lookup.
        return Promise.flatten(() -> Tracing.traceAsync(tracer, "EdgeFileStoreReplicationSource.lookup", span ->
                edgePeerEntryLoader.lookup(key)
                    .map(result -> new LookupResult(result, null))
                    .flatMapError(RefusalException.class, e -> Promise.value(new LookupResult(LoadResult.empty(), e)))
                    .flatMap(outcome -> {
                        // The span is made current again inside this async callback, so work
                        // started in either branch, including the parent lookup, runs in its
                        // context.
                        try (Scope ignored = span.makeCurrent()) {
                            LoadResult result = outcome.result();
                            if (result.isLoadable()) {
                                return Promise.sync(() -> result);
                            } else if (!edgeConfigHolder.isConfigAbsentOrDisabled()) {
                                span.setAttribute("replication.disabled", true);
                                return Promise.sync(() -> applyRefusal(result, outcome.getRefused()));
                            } else {
                                return parentEntryLoader.lookup(key)
                                        .map(r -> applyRefusal(r, outcome.getRefused()));
                            }
                        }
                    }))
        );
    }

    /**
     * Puts a saved refusal back onto a result. With no refusal the result is unchanged. A result
     * that cannot be loaded becomes a loader that fails with the refusal. A loadable result fails
     * with the refusal only if its loader gives an empty Optional.
     */
    private static LoadResult applyRefusal(LoadResult lookupResult, @Nullable RefusalException refused) {
        if (refused == null) {
            return lookupResult;
        } else if (!lookupResult.isLoadable()) {
            return LoadResult.ofLoader(Promise.error(refused));
        } else {
            // If the peers refused and the parent's loader then gives a present value, that value
            // wins. If the loader gives Optional.empty(), the caller gets the peer's
            // RefusalException instead of an empty result.
            return LoadResult.ofLoader(
                    Promise.flatten(lookupResult::getLoader)
                            .flatMap(o -> o.isPresent() ? Promise.value(o) : Promise.error(refused))
            );
        }
    }

    /**
     * Pairs the peer result with the RefusalException that replaced it, or with null when nothing
     * was refused, so the refusal can be put back after a fallback.
     */
    record LookupResult(LoadResult result, @Nullable RefusalException refused) {

        @Nullable
        public RefusalException getRefused() {
            return refused;
        }
    }
}
