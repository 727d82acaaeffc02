/*
 * Serves the artifact cache's HTTP API: a GET that reads one entry by exact key, a PUT that
 * streams a request body into the entry store, and a POST that finds the newest manifest across up
 * to ten prefixes. A GET goes from getArtifact through lookupResult and routeLookup to one or two
 * cluster reads; readerFor then completes a per-request CompletableFuture with a file, a refusal
 * or a 404. The POST runs the prefixes one at a time. For each it counts an evicted miss,
 * prefetches from the replication source, then matches the key, and it stops at the first match.
 * The trust partition each path uses depends on edgeConfigHolder and the request's isolation
 * attributes. Size limits come from controlRef on every call.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Strings;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.ControlReference;
import com.torronix.buildcache.rpc.cacheeventdescriptor.BlockEvent_1;
import com.torronix.enterprise.java.storage.StorageSize;
import com.linecorp.armeria.common.HttpData;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.ResponseHeaders;
import com.linecorp.armeria.common.ResponseHeadersBuilder;
import com.linecorp.armeria.common.annotation.Nullable;
import com.linecorp.armeria.server.ServiceRequestContext;
import com.linecorp.armeria.server.annotation.ConsumesJson;
import com.linecorp.armeria.server.annotation.ExceptionHandler;
import com.linecorp.armeria.server.annotation.Get;
import com.linecorp.armeria.server.annotation.Header;
import com.linecorp.armeria.server.annotation.Param;
import com.linecorp.armeria.server.annotation.Path;
import com.linecorp.armeria.server.annotation.Post;
import com.linecorp.armeria.server.annotation.Put;

import io.netty.buffer.ByteBuf;
import io.opentelemetry.api.trace.Span;
import io.opentelemetry.api.trace.Tracer;
import io.opentelemetry.context.Scope;

import java.time.Clock;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.internal.DefaultExecution;
import ratpack.func.Action;
import ratpack.stream.Streams;
import ratpack.stream.TransformablePublisher;

/**
 * An HTTP route that serves a lookup or store request
 */
@Singleton
@ExceptionHandler(CacheExceptionHandler.class)
class UniversalCacheHttpService implements AnnotatedService {

    /**
     * Upper bound for lookup-latest batches, enforced by validatePrefixes; a request with 11
     * prefixes is rejected with ArgumentValidationException before any lookup starts.
     */
    static final int MAX_PREFIXES_PER_REQUEST = 10;

    private static final Logger LOG = LoggerFactory.getLogger(UniversalCacheHttpService.class);

    /**
     * Span attribute set to "local" or "cluster" by lookupLocal and lookupFromCluster.
     */
    private static final String LOOKUP_SOURCE_ATTRIBUTE = "cache.lookup.source";
    /**
     * Span attribute holding the trust flag of the looked-up key; only cluster lookups set it.
     */
    private static final String LOOKUP_TRUSTED_ATTRIBUTE = "cache.lookup.trusted";

    /**
     * Backs reads (execute, executeWithOption), stores the write operations built by
     * submissionFactory, and receives the handles loaded by prefetchManifest.
     */
    private final EntryStore fileStore;

    /**
     * Told about hits, misses, blocked reads, stored entries, skipped stores and oversized
     * uploads.
     */
    private final Set<NodeSessionListener> eventListeners;

    /**
     * Each written entry is passed here once untyped, and once more with its type through
     * notifyReplication when that method forwards it.
     */
    private final Set<ReplicationListener> replicationListeners;

    /**
     * Builds the write operation from the key, the body stream, the metadata and the declared
     * length.
     */
    private final ContentWriter submissionFactory;

    /**
     * Queried directly by prefetchManifest; exact-key reads go through a per-request tracking
     * wrapper made by evictedMissTracker.wrap.
     */
    private final EmptyObjectLookup replicationSource;
    private final Clock clock;
    private final MatchingService keyMatchingService;
    /**
     * Read afresh on each use, so changes to the size limits apply to the next request.
     */
    private final ControlReference<CacheConfig> controlRef;
    private final ClientIpResolver remoteAddressDeterminer;
    private final UniversalCacheMetrics universalCacheMetrics;
    private final Tracer tracer;
    private final EdgeNodeConfigHolder edgeConfigHolder;
    private final EvictedMissTracker evictedMissTracker;
    private final EntryEnforcer blockRuleEnforcer;
    private final BlockEventReporter blockEventEmitter;

    /**
     * Guice injects the constructor; each dependency is stored as given.
     */
    @Inject
    public UniversalCacheHttpService(
        EntryStore fileStore,
        Set<NodeSessionListener> eventListeners,
        Set<ReplicationListener> replicationListeners,
        ContentWriter submissionFactory,
        EmptyObjectLookup replicationSource,
        Clock clock,
        MatchingService keyMatchingService,
        ControlReference<CacheConfig> controlRef,
        ClientIpResolver remoteAddressDeterminer,
        UniversalCacheMetrics universalCacheMetrics,
        Tracer tracer,
        EdgeNodeConfigHolder edgeConfigHolder,
        EvictedMissTracker evictedMissTracker,
        EntryEnforcer blockRuleEnforcer,
        BlockEventReporter blockEventEmitter
    ) {
        this.fileStore = fileStore;
        this.eventListeners = eventListeners;
        this.replicationListeners = replicationListeners;
        this.submissionFactory = submissionFactory;
        this.replicationSource = replicationSource;
        this.clock = clock;
        this.keyMatchingService = keyMatchingService;
        this.controlRef = controlRef;
        this.remoteAddressDeterminer = remoteAddressDeterminer;
        this.universalCacheMetrics = universalCacheMetrics;
        this.tracer = tracer;
        this.edgeConfigHolder = edgeConfigHolder;
        this.evictedMissTracker = evictedMissTracker;
        this.blockRuleEnforcer = blockRuleEnforcer;
        this.blockEventEmitter = blockEventEmitter;
    }

    /**
     * Wraps a valid key as an exact result, so lookupResult takes the cluster-backed routeLookup
     * path. An invalid key throws here, outside the promise, so it is left to the class's
     * exception handler rather than lookupResultResponse.
     */
    @Get
    @Path("/artifact-cache/cache/{*key}")
    public HttpResponse getArtifact(@Param("key") String maybeStoreKey, ServiceRequestContext requestContext) {
        StoreKey storeKey = StoreKey.unchecked(maybeStoreKey);

        if (!storeKey.isValid()) {
            throw new ArgumentFailureException(maybeStoreKey + " is not a valid store key of prefix.");
        }

        // The response is deferred until the Ratpack promise completes; the promise yields another
        // HttpResponse that wraps the lookup future.
        return HttpResponse.of(
            lookupResultResponse(requestContext, StoreKeyResult.exact(storeKey)).toCompletableFuture()
        );
    }

    /**
     * Rejects in a fixed order, all before the body is read: unparsable key 400, missing or
     * negative length 411, invalid entry type 400, malformed identity header 400, refused verdict
     * 422, oversized body 413. Every rejection goes through statusResponse, so it carries the
     * size-limit and classification headers.
     */
    @Put
    @Path("/artifact-cache/cache/{*key}")
    public HttpResponse putArtifact(
        @Header("Content-length") @Nullable Long length,
        @Header("X-Universal-Cache-Entry-Type") @Nullable String entryType,
        @Header("X-Universal-Cache-Entry-Identity") @Nullable String identityHeader,
        @Param("key") String storeKeyPath,
        ServiceRequestContext requestContext
    ) {
        // Record the trust classification before the request body is read.
        TrustClassificationAttributes.setAppliedClassification(requestContext, CacheIsolationAttributes.getCacheIsolation(requestContext)
            .map(decision -> CacheIsolationAttributes.isTrustedOnly(requestContext)));

        // An unparsable key yields an empty Optional and a 400, whereas the GET route throws.
        Optional<StoreKey> maybeKey = StoreKey.tryParse(storeKeyPath);

        if (maybeKey.isEmpty()) {
            return statusResponse(HttpStatus.BAD_REQUEST, requestContext);
        }

        // A missing Content-length header arrives as null; a length of zero is accepted.
        if (length == null || length < 0) {
            return statusResponse(HttpStatus.LENGTH_REQUIRED, requestContext);
        }

        // The header is normalized before validation, so the same normalized value is checked
        // here, sent to the enforcer and stored in the metadata.
        String normalizedType = EntryTypes.normalize(entryType);
        if (!EntryTypes.isValid(normalizedType)) {
            return statusResponse(HttpStatus.BAD_REQUEST, requestContext);
        }

        // A present but malformed identity header fails the request, whatever the entry type is.
        EntryIdentityHeaders.ParseResult parsedIdentity = EntryIdentityHeaders.parse(identityHeader);
        if (parsedIdentity.isInvalid()) {
            return statusResponse(HttpStatus.BAD_REQUEST, requestContext);
        }

        // An identity only applies to a known entry type; the verdict is decided before the body is read.
        EntryIdentity identity = EntryIdentityHeaders.isSupportedEntryType(normalizedType)
            ? parsedIdentity.getIdentity().orElse(null)
            : null;
        // An entry type without identity support is judged with a null identity, even if a valid
        // header was sent.
        Verdict storeVerdict = blockRuleEnforcer.verdictFor(normalizedType, maybeKey.orElseThrow(), identity);
        // A refusal is audited, reported with the client address, and answered 422;
        // refusalResponse may also add the CLI-version marker.
        if (storeVerdict.isRefused()) {
            blockRuleEnforcer.audit(storeVerdict, "store", maybeKey.orElseThrow());
            blockEventEmitter.reportBlock(maybeKey.orElseThrow(), remoteAddressOf(requestContext), BlockEvent_1.Operation2.STORE, storeVerdict.refusal().orElseThrow());
            return refusalResponse(HttpStatus.UNPROCESSABLE_ENTITY, storeVerdict.refusal().orElseThrow(), requestContext);
        }

        // Resolved once here and reused by the size-limit listeners and by storeEntry.
        String from = remoteAddressOf(requestContext);

        // With a maximum of 1000 bytes, a length of 1001 gets 413. maybeKey was checked above, so
        // the listeners always run here; the flag they get compares the length with maxEntrySize.
        if (!isWithinSizeLimit(length)) {
            maybeKey.ifPresent(storeKey ->
                eventListeners.forEach(eventListener -> eventListener.recordSignInWithResult(storeKey, from, length, length <= maxEntrySize())));
            return statusResponse(HttpStatus.REQUEST_ENTITY_TOO_LARGE, requestContext);
        }

        // Trusted-only requests write into the trusted partition; other requests keep the key
        // exactly as parsed.
        StoreKey storeKey = maybeKey.orElseThrow();
        if (CacheIsolationAttributes.isTrustedOnly(requestContext)) {
            storeKey = storeKey.asTrusted();
        }

        // The body is streamed only from this point on.
        return HttpResponse.of(storeEntry(requestContext.request(), requestContext, from, storeKey, length, normalizedType, identity));
    }

    /**
     * validatePrefixes and parseStoreKeys throw synchronously on bad input; an empty prefix list
     * passes validation and gets 404.
     */
    @Post
    @ConsumesJson
    @Path("/artifact-cache/cache/lookup-latest")
    public HttpResponse lookupLatest(LookupLatestRequest request, ServiceRequestContext requestContext) {
        validatePrefixes(request.prefixes());
        var manifestPrefixes = parseStoreKeys(request.prefixes());
        if (manifestPrefixes.isEmpty()) {
            return statusResponse(HttpStatus.NOT_FOUND, requestContext);
        }

        // Bridges the Ratpack promise chain to Armeria: errors complete it exceptionally, and a
        // result completes it with the manifest or a 404.
        var future = new CompletableFuture<HttpResponse>();
        resolveManifest(manifestPrefixes, requestContext)
            .onError(future::completeExceptionally)
            .then(maybeStreamManifestEntry(future, requestContext));
        return HttpResponse.of(future);
    }

    /**
     * A hit records the hit outcome and streams the entry. A miss records the miss outcome and
     * answers a bare 404 that, unlike statusResponse, has no size-limit or classification headers.
     */
    private Action<Optional<StoreEntry>> maybeStreamManifestEntry(
        CompletableFuture<HttpResponse> future,
        ServiceRequestContext ctx
    ) {
        return maybeManifestEntry -> Tracing.traceFuture(tracer, "UniversalCacheHttpService.maybeStreamManifestEntry", future, span -> {
            maybeManifestEntry.ifPresentOrElse(entry -> {
                recordOutcome(UniversalCacheMetrics.ManifestOutcome.hit);
                serveManifestEntry(future, entry, ctx);
            }, () -> {
                recordOutcome(UniversalCacheMetrics.ManifestOutcome.miss);
                future.complete(HttpResponse.of(HttpStatus.NOT_FOUND));
            });
        });
    }

    /**
     * Only a MatchResult leads to a store read; a not-found result from the prefix loop becomes an
     * empty Optional.
     */
    private Promise<Optional<StoreEntry>> resolveManifest(
        List<StoreKey> manifestPrefixes,
        ServiceRequestContext ctx
    ) {
        return lookupAcrossPrefixes(manifestPrefixes, ctx).flatMap(matchingResult -> {
            if (matchingResult instanceof StoreKeyResult.MatchResult) {
                return findManifestEntry(matchingResult);
            } else {
                return PromiseUtils.emptyOptionalPromise();
            }
        });
    }

    /**
     * Reads the matched key from the store; the reader makes the span current so work inside it is
     * attributed to this trace, and it yields the entry only when the lookup found one.
     */
    private Promise<Optional<StoreEntry>> findManifestEntry(StoreKeyResult matchingResult) {
        return Promise.flatten(() -> Tracing.traceAsync(tracer, "UniversalCacheHttpService.findManifestEntry", span -> {
            var reader = DelegatingReader.<Optional<StoreEntry>>wrap(lookup -> {
                try (var ignored = span.makeCurrent()) {
                    if (lookup.isFound()) {
                        return Promise.sync(() -> Optional.of(lookup.getEntry()));
                    }
                    return PromiseUtils.emptyOptionalPromise();
                }
            });
            return fileStore.execute(matchingResult.storeKey(), reader);
        }));
    }

    /**
     * An ArgumentFailureException raised while building the response becomes a 400 with the usual
     * headers; other errors propagate.
     */
    private Promise<HttpResponse> lookupResultResponse(ServiceRequestContext ctx, StoreKeyResult matchingResult) {
        return Promise.sync(() -> responseFor(ctx, matchingResult))
            .mapError(ArgumentFailureException.class, ignored -> statusResponse(HttpStatus.BAD_REQUEST, ctx));
    }

    /**
     * Runs the prefixes in order. The seed is a not-found for the first prefix, which assumes the
     * list is non-empty (lookupLatest returns 404 for an empty list before this point). Once the
     * reference holds a MatchResult, the remaining prefixes get null instead of a step, so none of
     * them is resolved. For prefixes [a-, b-, c-] where b- matches, c- is never resolved and b-'s
     * match is returned.
     */
    private Promise<StoreKeyResult> lookupAcrossPrefixes(
        List<StoreKey> manifestPrefixes,
        ServiceRequestContext ctx
    ) {
        var matchingResultRef = new AtomicReference<StoreKeyResult>(StoreKeyResult.notFound(manifestPrefixes.getFirst()));
        // Counter state is per-request, not per-manifest-prefix. A multi-prefix lookup re-runs
        // resolveManifestStep for each prefix; only the first Miss ticks the evicted-miss counter.
        var counterEventRecorded = new AtomicBoolean();
        return OperationLoop.forEach(
            manifestPrefixes,
            storeKey -> matchingResultRef.get() instanceof StoreKeyResult.MatchResult ? null : resolveManifestStep(storeKey, matchingResultRef, counterEventRecorded, ctx).operation()
        ).asOperation().map(matchingResultRef::get);
    }

    /**
     * updateAndGet keeps the first match. A non-match replaces the previous result, so after an
     * all-miss run the reference holds the last prefix's not-found.
     */
    private Promise<StoreKeyResult> resolveManifestStep(
        StoreKey storeKey,
        AtomicReference<StoreKeyResult> matchingResultRef,
        AtomicBoolean counterEventRecorded,
        ServiceRequestContext ctx
    ) {
        return resolveWithRecount(storeKey, counterEventRecorded, ctx).map(matchingResult -> matchingResultRef.updateAndGet(current -> {
            if (current instanceof StoreKeyResult.MatchResult) {
                return current;
            }
            return matchingResult;
        }));
    }

    /**
     * Counts a lookup of a recently evicted manifest, prefetches the manifests from the replication
     * source, then resolves the store key.
     */
    private Promise<StoreKeyResult> resolveWithRecount(
        StoreKey storeKey,
        AtomicBoolean counterEventRecorded,
        ServiceRequestContext ctx
    ) {
        // Operation.flatten builds the prefetch only after counting finishes, and matching runs
        // after the prefetch, so entries the prefetch stores can be found by the match.
        return countRecentLookup(storeKey, counterEventRecorded, ctx)
            .next(Operation.flatten(() -> prefetchManifests(storeKey, ctx)))
            .flatMap(() -> resolveStoreKey(storeKey, ctx));
    }

    /**
     * With the edge config active, only the untrusted partition is matched; otherwise
     * resolveWithFallback picks the partition.
     */
    private Promise<StoreKeyResult> resolveStoreKey(
        StoreKey storeKey,
        ServiceRequestContext ctx
    ) {
        return edgeConfigHolder.isConfigActive()
            ? matchKey(storeKey.withTrust(false))
            : resolveWithFallback(storeKey, ctx);
    }

    /**
     * Runs at most one count per request. If no count has happened and a candidate is in the
     * evicted set, the key is resolved once before any prefetch. A not-found result counts all
     * candidates, and compareAndSet makes sure this happens once. A match clears the candidates
     * from the matched partition onwards. Any error is logged and turned into an empty result, so
     * the lookup always continues.
     */
    private Operation countRecentLookup(
        StoreKey manifestPrefixStoreKey,
        AtomicBoolean alreadyRecorded,
        ServiceRequestContext ctx
    ) {
        var candidates = candidateKeys(manifestPrefixStoreKey, ctx);
        // Checking the flag first skips the tracker query for every prefix after the first count.
        return Promise.sync(() -> !alreadyRecorded.get() && evictedMissTracker.containsAny(candidates))
            .flatMap(evicted -> evicted ? resolveStoreKey(manifestPrefixStoreKey, ctx).map(Optional::of) : PromiseUtils.<StoreKeyResult>emptyOptionalPromise())
            .next(result -> {
                var matchingResult = result.orElse(null);
                if (matchingResult instanceof StoreKeyResult.NotFoundResult && alreadyRecorded.compareAndSet(false, true)) {
                    evictedMissTracker.countAll(candidates);
                } else if (matchingResult instanceof StoreKeyResult.MatchResult hit) {
                    // A hit clears the records from the resolved partition onwards.
                    evictedMissTracker.forgetAll(partitionFrom(candidates, hit.storeKey()));
                }
            })
            .mapError(error -> {
                LOG.warn("Counting a lookup-latest request for a recently evicted manifest failed. The lookup continues.", error);
                return Optional.empty();
            })
            .operation();
    }

    /**
     * The candidates from the first one in the resolved key's trust partition onwards.
     */
    private static List<StoreKey> partitionFrom(List<StoreKey> candidates, StoreKey resolvedManifestKey) {
        for (int i = 0; i < candidates.size(); i++) {
            if (candidates.get(i).isTrusted() == resolvedManifestKey.isTrusted()) {
                return candidates.subList(i, candidates.size());
            }
        }
        return List.of();
    }

    /**
     * The partitions the {@link EvictedMissTracker} is checked against: only the untrusted one when the config is
     * active, only the trusted one for a local-only request, otherwise the trusted one and then the untrusted one.
     */
    private List<StoreKey> candidateKeys(StoreKey manifestPrefixStoreKey, ServiceRequestContext ctx) {
        if (edgeConfigHolder.isConfigActive()) {
            return List.of(manifestPrefixStoreKey.withTrust(false));
        }
        if (CacheIsolationAttributes.isTrustRequired(ctx)) {
            return List.of(manifestPrefixStoreKey.asTrusted());
        }
        // The trusted-first order is what lets partitionFrom clear both partitions on a trusted
        // hit and only the untrusted one on an untrusted hit.
        return List.of(manifestPrefixStoreKey.asTrusted(), manifestPrefixStoreKey.withTrust(false));
    }

    /**
     * Tries the trusted namespace first and falls back to the untrusted namespace whenever the trusted lookup
     * does not find a hit, unless the request is local only.
     */
    private Promise<StoreKeyResult> resolveWithFallback(
        StoreKey manifestPrefixStoreKey,
        ServiceRequestContext ctx
    ) {
        // If the trusted match is not found and trust is not required, the untrusted result is
        // returned whether it matched or not.
        return matchKey(manifestPrefixStoreKey.asTrusted()).flatMap(canonicalResult -> {
            boolean isCanonicalHit = canonicalResult instanceof StoreKeyResult.MatchResult;
            if (isCanonicalHit || CacheIsolationAttributes.isTrustRequired(ctx)) {
                return Promise.value(canonicalResult);
            }
            return matchKey(manifestPrefixStoreKey.withTrust(false));
        });
    }

    private Promise<StoreKeyResult> matchKey(StoreKey manifestPrefixStoreKey) {
        return keyMatchingService.match(manifestPrefixStoreKey);
    }

    /**
     * Keys for which KeyFilters.isNotDashTerminatedKey holds get no prefetch. Otherwise the
     * partitions prefetched follow the same rules as candidateKeys.
     */
    private Operation prefetchManifests(
        StoreKey manifestPrefixStoreKey,
        ServiceRequestContext ctx
    ) {
        if (KeyFilters.isNotDashTerminatedKey(manifestPrefixStoreKey)) {
            return Operation.noop();
        }
        if (edgeConfigHolder.isConfigActive()) {
            return prefetchManifest(manifestPrefixStoreKey.withTrust(false));
        }

        // Trusted first then non-trusted
        Operation trustedPrefetch = prefetchManifest(manifestPrefixStoreKey.asTrusted());
        if (CacheIsolationAttributes.isTrustRequired(ctx)) {
            return trustedPrefetch;
        }
        // The untrusted prefetch starts only after the trusted one completes.
        return trustedPrefetch.next(prefetchManifest(manifestPrefixStoreKey.withTrust(false)));
    }

    /**
     * A ManifestNotFoundException from the loader becomes an empty result, so nothing is stored
     * and the lookup goes on; a loaded handle is passed to fileStore.query. Other errors propagate
     * to the caller.
     */
    private Operation prefetchManifest(StoreKey manifestPrefixStoreKey) {
        return replicationSource.lookup(manifestPrefixStoreKey).flatMap(replicationLookup ->
            replicationLookup.getLoader().flatMapError(
                ManifestNotFoundException.class,
                e -> PromiseUtils.emptyOptionalPromise()
            ).apply(PromiseUtils.ifPresentOperation(handle -> fileStore.query(handle).operation()))
        ).operation();
    }

    private HttpResponse responseFor(ServiceRequestContext ctx, StoreKeyResult matchingResult) {
        return HttpResponse.of(lookupResult(matchingResult, ctx));
    }

    /**
     * Exact keys go through routeLookup with cluster fallback and miss tracking; any other result
     * is read locally only, and a miss calls recordMiss.
     */
    private CompletableFuture<HttpResponse> lookupResult(StoreKeyResult matchingResult, ServiceRequestContext ctx) {
        var future = new CompletableFuture<HttpResponse>();

        if (matchingResult instanceof StoreKeyResult.ExactKeyResult) {
            routeLookup(matchingResult, ctx, future);
        } else {
            lookupLocal(matchingResult, ctx, future, () -> recordMiss(matchingResult, ctx, future));
        }

        return future;
    }

    /**
     * Looks an unresolved entry up through the replication source, with misses counted by a tracking lookup.
     */
    private void routeLookup(StoreKeyResult matchingResult, ServiceRequestContext ctx, CompletableFuture<HttpResponse> future) {
        // The tracking wrapper is created per request and shared by every cluster read of that
        // request. Config active: untrusted only; trust required: trusted only; otherwise trusted,
        // then untrusted.
        var counting = evictedMissTracker.wrap(replicationSource);
        if (edgeConfigHolder.isConfigActive()) {
            lookupNonCanonical(matchingResult, counting, ctx, future);
        } else if (CacheIsolationAttributes.isTrustRequired(ctx)) {
            lookupCanonical(matchingResult, counting, ctx, future);
        } else {
            lookupFallback(matchingResult, counting, ctx, future);
        }
    }

    /**
     * Forces the key into the trusted partition before the read; a miss finishes the tracking
     * lookup and records the miss against the trusted key.
     */
    private void lookupCanonical(StoreKeyResult matchingResult, EvictedMissTracker.TrackingLookup replicationSource, ServiceRequestContext ctx, CompletableFuture<HttpResponse> future) {
        var truttedMatchingResult = StoreKeyResult.exact(matchingResult.storeKey().asTrusted());
        lookupFromCluster(truttedMatchingResult, replicationSource, ctx, future, missHandler(truttedMatchingResult, replicationSource, ctx, future));
    }

    /**
     * Same as lookupCanonical, but the key is forced into the untrusted partition.
     */
    private void lookupNonCanonical(StoreKeyResult matchingResult, EvictedMissTracker.TrackingLookup replicationSource, ServiceRequestContext ctx, CompletableFuture<HttpResponse> future) {
        var truttedMatchingResult = StoreKeyResult.exact(matchingResult.storeKey().withTrust(false));
        lookupFromCluster(truttedMatchingResult, replicationSource, ctx, future, missHandler(truttedMatchingResult, replicationSource, ctx, future));
    }

    /**
     * The miss is recorded against the partitioned key that was actually read, not the key the
     * client sent.
     */
    private Runnable missHandler(StoreKeyResult truttedMatchingResult, EvictedMissTracker.TrackingLookup replicationSource, ServiceRequestContext ctx, CompletableFuture<HttpResponse> future) {
        return () -> {
            // The cluster lookup missed: finish the tracking lookup, then record the miss.
            replicationSource.finishServed();
            recordMiss(truttedMatchingResult, ctx, future);
        };
    }

    /**
     * A trusted miss goes on to lookupNonCanonical with the same tracking lookup, so only the
     * untrusted miss finishes tracking and records a miss. For a key missing in both partitions,
     * the client gets exactly one 404.
     */
    private void lookupFallback(StoreKeyResult matchingResult, EvictedMissTracker.TrackingLookup replicationSource, ServiceRequestContext ctx, CompletableFuture<HttpResponse> future) {
        var canonicalMatchingResult = StoreKeyResult.exact(matchingResult.storeKey().asTrusted());
        lookupFromCluster(canonicalMatchingResult, replicationSource, ctx, future, () -> lookupNonCanonical(matchingResult, replicationSource, ctx, future));
    }

    /**
     * Passes no tracking lookup, so the reader makes no onServed call and local reads are not
     * tracked.
     */
    private void lookupLocal(StoreKeyResult matchingResult, ServiceRequestContext ctx, CompletableFuture<HttpResponse> future, Runnable onMiss) {
        Tracing.traceFuture(tracer, "UniversalCacheHttpService.lookupLocal", future, span -> {
            span.setAttribute(LOOKUP_SOURCE_ATTRIBUTE, "local");
            fetchEntry(matchingResult, ctx, future, null, span, onMiss);
        });
    }

    private void lookupFromCluster(StoreKeyResult matchingResult, EvictedMissTracker.TrackingLookup replicationSource, ServiceRequestContext ctx, CompletableFuture<HttpResponse> future, Runnable onMiss) {
        Tracing.traceFuture(tracer, "UniversalCacheHttpService.lookupFromCluster", future, span -> {
            span.setAttribute(LOOKUP_SOURCE_ATTRIBUTE, "cluster");
            span.setAttribute(LOOKUP_TRUSTED_ATTRIBUTE, matchingResult.storeKey().isTrusted());
            fetchEntry(matchingResult, ctx, future, replicationSource, span, onMiss);
        });
    }

    /**
     * The reader completes the future itself, so the value of executeWithOption is discarded; only
     * its failure is forwarded to the future.
     */
    private void fetchEntry(StoreKeyResult matchingResult, ServiceRequestContext ctx, CompletableFuture<HttpResponse> future, @Nullable EvictedMissTracker.TrackingLookup trackingLookup, Span span, Runnable onMiss) {
        fileStore.executeWithOption(matchingResult.storeKey(), DelegatingReader.wrap(readerFor(matchingResult, trackingLookup, ctx, future, span, onMiss)), trackingLookup)
            .onError(future::completeExceptionally)
            .then(ignored -> {});
    }

    /**
     * Records the manifest outcome (a prefix match counts as a hit, a not-found as a miss, an
     * exact key as nothing), tells the listeners, counts a miss and answers 404 with the usual
     * headers.
     */
    private void recordMiss(StoreKeyResult matchingResult, ServiceRequestContext ctx, CompletableFuture<HttpResponse> future) {
        recordLookupMetric(matchingResult);
        String entryType = EntryTypes.normalizeValid(ctx.request().headers().get("X-Universal-Cache-Entry-Type"));
        eventListeners.forEach(listener -> listener.recordSignIn(matchingResult.storeKey(), remoteAddressOf(ctx)));
        universalCacheMetrics.recordMiss();
        completeNotFound(future, ctx);
    }

    /**
     * A refused read is answered 404 with refusal headers. Because the status is not 422,
     * refusalResponse never adds the CLI-version marker here.
     */
    private void serveRefusal(StoreKeyResult matchingResult, Refusal refusal, ServiceRequestContext ctx, CompletableFuture<HttpResponse> future) {
        recordLookupMetric(matchingResult);
        eventListeners.forEach(listener -> listener.onBlocked(matchingResult.storeKey(), remoteAddressOf(ctx)));
        blockEventEmitter.reportBlock(matchingResult.storeKey(), remoteAddressOf(ctx), BlockEvent_1.Operation2.SERVE, refusal);
        universalCacheMetrics.recordMiss();
        future.complete(refusalResponse(HttpStatus.NOT_FOUND, refusal, ctx));
    }

    /**
     * The async promise resolves only once the response future completes, whether with success or
     * error, so the store's read waits for the response to be settled. There are three outcomes: a
     * found entry, a refusal, or onMiss.
     */
    private ContentReader<Void> readerFor(StoreKeyResult matchingResult, @Nullable EvictedMissTracker.TrackingLookup trackingLookup, ServiceRequestContext ctx, CompletableFuture<HttpResponse> future, Span span, Runnable onMiss) {
        return lookup -> Promise.async(downstream -> {
            // Complete the downstream once the response future completes
            future.whenComplete((response, error) -> {
                downstream.success(null);
            });

            String remoteAddress = remoteAddressOf(ctx);

            if (lookup.isFound()) {
                recordLookupMetric(matchingResult);
                StoreEntry entry = lookup.getEntry();
                if (trackingLookup != null) {
                    trackingLookup.onServed(entry.getStoreKey());
                }
                span.setAttribute("cache.entry.size", entry.getSize());
                // Passed to peekHeaders, so a hit is credited only when the served response's
                // status is a success.
                var listener = (Consumer<ResponseHeaders>)headers -> {
                    if (headers.status().isSuccess()) {
                        eventListeners.forEach(eventListener -> eventListener.recordSignInAt(entry.getStoreKey(), entry.getSize(), remoteAddress));
                        universalCacheMetrics.recordHit();
                    }
                };
                // The classification reported is the served entry's trust, and only when the
                // request carries an isolation decision.
                Optional<Boolean> applied = CacheIsolationAttributes.getCacheIsolation(ctx)
                    .map(decision -> entry.getStoreKey().isTrusted());

                // An entry without a file path is answered 404 without recording a miss.
                entry.getFilePath().ifPresentOrElse(
                    f -> completeWithFile(f, ctx, future, listener, applied),
                    () -> {
                        completeNotFound(future, ctx);
                    });
            } else if (lookup.getRefusal().isPresent()) {
                serveRefusal(matchingResult, lookup.getRefusal().orElseThrow(), ctx, future);
            } else {
                onMiss.run();
            }
        });
    }

    /**
     * Streams the body into the store inside a traced span. A written entry notifies the event
     * listeners (flag false) and the replication listeners, then calls notifyReplication. A
     * skipped write notifies recordSignOut. A blocked write is reported and answered 422. Every
     * other result, the written and skipped cases included, gets 200.
     */
    private CompletableFuture<HttpResponse> storeEntry(HttpRequest request, ServiceRequestContext ctx, String from, StoreKey storeKey, long length, @Nullable String entryType, @Nullable EntryIdentity identity) {
        return Tracing.traceWithErrorHandler(tracer, "UniversalCacheHttpService.store", (span, onErrorConsumer) -> {
            span.setAttribute("cache.entry.size", length);
            return Promise.flatten(Tracing.<Promise<HttpResponse>>wrapFactory(span, () -> {
                TransformablePublisher<ByteBuf> byteBufs = toByteBufPublisher(request);
                // The timestamp comes from the injected clock, taken when the write is built, not
                // when it finishes.
                EntryMetadata metadata = new EntryMetadata(clock.instant(), entryType, identity);
                return fileStore.query(submissionFactory.write(storeKey, byteBufs, metadata, length))
                    .map(storeResult -> {
                        try (Scope ignored = span.makeCurrent()) {
                            switch (storeResult) {
                                case StoreWriteResult.Written stored -> {
                                    eventListeners.forEach(
                                        l -> l.recordSignInAtWithResult(stored.entry().getKey(), stored.entry().getContentLength(), from, false));
                                    replicationListeners.forEach(rl -> rl.onEntryReplicated(stored.entry()));
                                    notifyReplication(stored.entry(), entryType);
                                }
                                case StoreWriteResult.Skipped skipped -> {
                                    eventListeners.forEach(l -> l.recordSignOut(storeKey, from));
                                }
                                case StoreWriteResult.Blocked blocked -> {
                                    blockEventEmitter.reportBlock(storeKey, from, BlockEvent_1.Operation2.STORE, blocked.refusal());
                                    return refusalResponse(HttpStatus.UNPROCESSABLE_ENTITY, blocked.refusal(), ctx);
                                }
                                default -> {
                                }
                            }
                            // Every result except a block is answered with success.
                            return statusResponse(HttpStatus.OK, ctx);
                        }
                    });
            })).toCompletableFuture().whenComplete((httpResponse, throwable) -> {
                // Receives the failure, or null when the store succeeded.
                onErrorConsumer.accept(throwable);
            });
        });
    }

    /**
     * Forwards a typed entry to the replication listeners when the edge config is absent or disabled.
     */
    private void notifyReplication(KeyedEntry entry, @Nullable String entryType) {
        // An untyped entry is not forwarded
        if (entryType == null || entryType.isBlank()) {
            return;
        }
        // Only an absent or disabled edge config forwards the typed entry.
        if (edgeConfigHolder.isConfigAbsentOrDisabled()) {
            replicationListeners.forEach(l -> l.onEntryReplicated(entry, entryType));
        }
    }

    /**
     * A non-empty forwarded-for header wins over the socket address. An empty header becomes null
     * and falls back to the socket address, and so does an empty resolver result.
     */
    private String remoteAddressOf(ServiceRequestContext ctx) {
        var remoteAddress = ctx.remoteAddress();

        var bareAddress = remoteAddress.getAddress().getHostAddress();
        return remoteAddressDeterminer.resolveAddress(
                // first pick the address provided by clients
                Optional.ofNullable(ctx.request().headers().get(HeaderUtils.FORWARDED_FOR_HEADER))
                    .map(Strings::emptyToNull)
                    // fall back to the given connection information
                    .orElse(bareAddress)
            )
            .orElse(bareAddress);
    }

    /**
     * Adds the maximum-size header when a limit is configured, and the classification header when
     * one was recorded for the request.
     */
    private HttpResponse statusResponse(HttpStatus httpStatus, ServiceRequestContext ctx) {
        return HttpResponse.of(ResponseHeaders.of(httpStatus))
            .mapHeaders(this::withSizeLimitHeader)
            .mapHeaders(headers -> withMatchedHeaders(headers, ctx));
    }

    /**
     * Builds a status response carrying the refusal, plus the
     * {@code X-Artifact-Cache-Cli-Rejection-Reason: CLI-Version-Below-Minimum} marker when a store is refused
     * for a missing identity and {@link #isCliVersionBelowMinimum} holds.
     */
    private HttpResponse refusalResponse(HttpStatus httpStatus, Refusal refusal, ServiceRequestContext ctx) {
        // Refusal headers are written first; the marker is added only for 422 responses, which in
        // this class come only from refused or blocked stores.
        return statusResponse(httpStatus, ctx).mapHeaders(headers -> headers.withMutations(builder -> {
            RefusalHeaders.writeRefusal(builder, refusal);
            boolean missingIdentityBelowMinimum = refusal.kind() == Refusal.Kind.MISSING_IDENTITY
                && httpStatus == HttpStatus.UNPROCESSABLE_ENTITY
                && isCliVersionBelowMinimum(ctx);
            if (missingIdentityBelowMinimum) {
                builder.add(
                    "X-Artifact-Cache-Cli-Rejection-Reason",
                    "CLI-Version-Below-Minimum"
                );
            }
        }));
    }

    /**
     * Whether the CLI capabilities attached to the request report a version below {@link MinimumCliVersion#V1_11_0}.
     */
    private static boolean isCliVersionBelowMinimum(ServiceRequestContext ctx) {
        // A request without the attribute counts as not below the minimum.
        Version capabilities = ctx.attr(ArtifactCacheCliVersionFilter.CLI_VERSION_KEY);
        return capabilities != null && capabilities.isOlderThan(MinimumCliVersion.V1_11_0);
    }

    /**
     * One invalid prefix throws ArgumentFailureException and fails the whole lookup-latest
     * request.
     */
    private static List<StoreKey> parseStoreKeys(List<String> manifestPrefixes) {
        return manifestPrefixes.stream().map(UniversalCacheHttpService::parseStoreKeyOrPrefix).toList();
    }

    private static StoreKey parseStoreKeyOrPrefix(String maybeStoreKey) {
        var storeKey = StoreKey.unchecked(maybeStoreKey);
        if (!storeKey.isValid()) {
            throw new ArgumentFailureException(maybeStoreKey + " is not a valid store key or prefix.");
        }
        return storeKey;
    }

    /**
     * An empty list passes. Otherwise the size check runs first, so 11 prefixes fail on size
     * before any is inspected. Each prefix must be longer than one character and must fail
     * KeyFilters.isNotDashTerminated, or the request is rejected.
     */
    private static void validatePrefixes(List<String> prefixes) {
        if (prefixes.isEmpty()) {
            return;
        }

        // Performance related
        if (prefixes.size() > MAX_PREFIXES_PER_REQUEST) {
            throw new ArgumentValidationException("Image lookup request batch size must be <=" + MAX_PREFIXES_PER_REQUEST);
        }

        // Sanity related
        for (var imagePrefix : prefixes) {
            // Single-character prefixes and those flagged by ImageKeys are rejected.
            if (imagePrefix.length() > 1 && !KeyFilters.isNotDashTerminated(imagePrefix)) {
                continue;
            }
            throw new ArgumentFailureException(imagePrefix + " is not a valid image prefix.");
        }
    }

    /**
     * Each body chunk is mapped to its ByteBuf, wrapped in SubmissionLoggingPublisher and bound to
     * the current Ratpack execution.
     */
    private static TransformablePublisher<ByteBuf> toByteBufPublisher(HttpRequest request) {
        return Streams.bindExec(new SubmissionLoggingPublisher(Streams.map(request, httpObject -> ((HttpData) httpObject).byteBuf())));
    }

    /**
     * With no maximum configured, any length is accepted; with a maximum of 1000, a length of 1000
     * passes and 1001 fails.
     */
    private boolean isWithinSizeLimit(long length) {
        return configuredSizeLimit()
            .map(sizeLimit -> length <= sizeLimit)
            .orElse(true);
    }

    /**
     * Reads the configured minimum size in bytes, or Long.MAX_VALUE when none is set; only the
     * oversized-upload listener flag uses it.
     */
    private Long maxEntrySize() {
        return controlRef.get().getMinimumSize().map(StorageSize::getBytes).orElse(Long.MAX_VALUE);
    }

    private ResponseHeaders withMatchedHeaders(ResponseHeaders headers, ServiceRequestContext ctx) {
        // Adds the trust classification recorded for the request, if any.
        Optional<Boolean> matchClassification = TrustClassificationAttributes.getAppliedClassification(ctx);
        if (matchClassification.isEmpty()) {
            return headers;
        }

        ResponseHeadersBuilder out = headers.toBuilder();
        TrustClassificationAttributes.addClassificationHeader(out, matchClassification);
        return out.build();
    }

    /**
     * The header value is the limit in bytes as a decimal string; it is left out when no maximum
     * is configured.
     */
    private ResponseHeaders withSizeLimitHeader(ResponseHeaders headers) {
        return configuredSizeLimit()
            .map(sizeLimit ->
                headers.toBuilder().add(Headers2.MAX_ENTRY_SIZE_BYTES_HEADER, String.valueOf(sizeLimit)).build()
            )
            .orElse(headers);
    }

    /**
     * Re-read from controlRef on every call, so the header and the check reflect the current
     * config.
     */
    private Optional<Long> configuredSizeLimit() {
        return controlRef.get().getMaximumSize().map(StorageSize::getBytes);
    }

    /**
     * Exact and other results give no outcome, so nothing is recorded for them.
     */
    private void recordLookupMetric(StoreKeyResult matchingResult) {
        outcomeOf(matchingResult).ifPresent(this::recordOutcome);
    }

    private void recordOutcome(UniversalCacheMetrics.ManifestOutcome outcome) {
        universalCacheMetrics.recordManifestOutcome(outcome);
    }

    /**
     * Carries the same size-limit and classification headers as the other status responses.
     */
    private void completeNotFound(CompletableFuture<HttpResponse> future, ServiceRequestContext ctx) {
        future.complete(statusResponse(HttpStatus.NOT_FOUND, ctx));
    }

    /**
     * Serves the entry file with the size-limit header. A successful response also gets the applied
     * classification, when there is one, and is credited to the served-hit metric.
     */
    private void completeWithFile(
        java.nio.file.Path filePath,
        ServiceRequestContext ctx,
        CompletableFuture<HttpResponse> future,
        Consumer<ResponseHeaders> recordHitIfServed,
        Optional<Boolean> applied
    ) {
        // The size header is added to every file response, the classification only to successful
        // ones, and the hit listener sees the final headers.
        future.complete(
            FileResponses.serve(filePath, ctx)
                .mapHeaders(this::withSizeLimitHeader)
                .mapHeaders(headers -> headers.status().isSuccess() ? withAppliedHeader(headers, applied) : headers)
                .peekHeaders(recordHitIfServed)
        );
    }

    /**
     * Adds the applied trust classification to the headers when the request has one.
     */
    private static ResponseHeaders withAppliedHeader(ResponseHeaders headers, Optional<Boolean> applied) {
        // An empty Optional leaves the headers untouched, so no classification header appears.
        if (applied.isEmpty()) {
            return headers;
        }
        ResponseHeadersBuilder out = headers.toBuilder();
        TrustClassificationAttributes.addClassificationHeader(out, applied);
        return out.build();
    }

    /**
     * Answers 200 with the size-limit header, X-Matched-Image-Key set to the entry's full key, and
     * the entry's trust classification when the request has an isolation decision. The body
     * streams from the entry.
     */
    private void serveManifestEntry(CompletableFuture<HttpResponse> future, StoreEntry entry, ServiceRequestContext ctx) {
        TransformablePublisher<HttpData> response =
            Streams.transformable(entry.openStream())
                .map(HttpData::wrap)
                .bindExec();
        Optional<Boolean> applied = CacheIsolationAttributes.getCacheIsolation(ctx)
            .map(decision -> entry.getStoreKey().isTrusted());

        // delimit hands over a continuation, and the body publisher resumes it with the subscribe
        // call, so the entry stream is subscribed on the Ratpack execution only when Armeria
        // subscribes to the body.
        DefaultExecution.require().delimit(Action.throwException(), continuation -> future.complete(
            HttpResponse.of(
                withAppliedHeader(withSizeLimitHeader(
                    ResponseHeaders.builder(HttpStatus.OK).build()
                ).withMutations(builder ->
                    builder.add("X-Matched-Image-Key", entry.getStoreKey().getFullKey())
                ), applied),
                new Publisher<HttpData>() {
                    @Override
                    public void subscribe(Subscriber<? super HttpData> s) {
                        continuation.resume(() -> response.subscribe(s));
                    }
                })
        ));
    }

    /**
     * An exact-key result falls to the default case and yields an empty Optional.
     */
    private static Optional<UniversalCacheMetrics.ManifestOutcome> outcomeOf(StoreKeyResult matchingResult) {
        return Optional.ofNullable(switch (matchingResult) {
            case StoreKeyResult.PrefixMatchResult ignored -> UniversalCacheMetrics.ManifestOutcome.hit;
            case StoreKeyResult.NotFoundResult ignored -> UniversalCacheMetrics.ManifestOutcome.miss;
            default -> null;
        });
    }
}
