package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.testdistribution.peer.SameEdgePeers;
import com.linecorp.armeria.client.ClientRequestContext;
import com.linecorp.armeria.client.ClientRequestContextCaptor;
import com.linecorp.armeria.client.Clients;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.ResponseHeaders;
import com.linecorp.armeria.common.SplitHttpResponse;
import com.linecorp.armeria.common.util.TimeoutMode;

import io.micrometer.core.instrument.Counter;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;
import io.netty.buffer.ByteBuf;

import java.net.URI;
import java.time.Duration;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.Promise;
import ratpack.exec.Result;
import ratpack.stream.Streams;
import ratpack.stream.TransformablePublisher;

/**
 * Copies an input file's content from another node of the same Edge into this node's file store.
 *
 * Each candidate peer is sent a HEAD request for the file. The first peer to answer 200 is then asked for the content
 * with a GET, and the content is stored locally.
 */
@Singleton
public class PeerFileFetcher implements ContentFetcher {

    /**
     * Response timeout of the HEAD request asking a single peer whether it holds a file.
     */
    static final Duration HEAD_TIMEOUT = Duration.ofSeconds(2);

    /**
     * How long a peer may go without sending content of a file before the GET is cut off: the timeout is restarted on
     * every body chunk received.
     */
    static final Duration FETCH_TIMEOUT = Duration.ofSeconds(10);

    /** Counts input files copied from a peer of this Edge, by what triggered the copy. */
    static final String FETCHES_METRIC = "td.broker.peerFiles.fetches";
    /** Counts bytes of input files copied from a peer of this Edge, by what triggered the copy. */
    static final String BYTES_METRIC = "td.broker.peerFiles.bytes";

    /**
     * What triggered a peer copy. Basis for the `trigger` tag of this type's metrics.
     */
    enum Trigger { NOTICE, LOOKUP }

    private static final Logger LOG = LoggerFactory.getLogger(PeerFileFetcher.class);

    /**
     * Statuses with which a peer refuses to say whether it holds a file; these are reported as warnings.
     */
    private static final Set<HttpStatus> REFUSED_STATUSES =
        Set.of(HttpStatus.UNAUTHORIZED, HttpStatus.FORBIDDEN, HttpStatus.SERVICE_UNAVAILABLE);

    private final RateLimitedLog throttledLog = RateLimitedLog.create();
    private final SameEdgePeers peers;
    private final PeerChannelFactory channels;
    private final ContentStore fileCache;
    private final Map<Trigger, Counter> fetchCounters;
    private final Map<Trigger, Counter> byteCounters;

    /**
     * Copies triggered by lookups that are currently in flight, by file, so that concurrent lookups share one copy.
     */
    private final Map<FileHash, CompletableFuture<Boolean>> inFlight = new ConcurrentHashMap<>();

    private final ExecController execController;

    @Inject
    public PeerFileFetcher(
        SameEdgePeers peers,
        PeerChannelFactory channels,
        ContentStore fileCache,
        PrometheusMeterRegistry registry,
        ExecController execController
    ) {
        this.peers = peers;
        this.channels = channels;
        this.fileCache = fileCache;
        this.execController = execController;
        // Both maps get an entry for every Trigger, so the later get(trigger) calls never return
        // null.
        fetchCounters = new EnumMap<>(Trigger.class);
        byteCounters = new EnumMap<>(Trigger.class);
        for (Trigger trigger : Trigger.values()) {
            // The tag values are "notice" and "lookup".
            String label = trigger.name().toLowerCase(Locale.ROOT);
            fetchCounters.put(trigger, Counter.builder(FETCHES_METRIC)
                .description("Input files copied from other nodes of this Edge")
                .tag("trigger", label)
                .register(registry));
            byteCounters.put(trigger, Counter.builder(BYTES_METRIC)
                .description("Bytes of input files copied from other nodes of this Edge")
                .baseUnit("bytes")
                .tag("trigger", label)
                .register(registry));
        }
    }

    @Override
    public Promise<Boolean> fetch(FileHash hash) {
        // A lookup asks every peer of this Edge and shares any copy already running for the same
        // file.
        return fetchFromPeers(hash, peers.peerAddresses(), Trigger.LOOKUP);
    }

    /**
     * Copies a file from the one named peer, if a HEAD request first shows that the peer holds it.
     */
    public Promise<Boolean> fetchFromNode(URI peerAddress, FileHash hash) {
        // Notices never register in `inFlight`, so they neither join nor block a lookup's copy.
        return fetchFromPeers(hash, List.of(peerAddress), Trigger.NOTICE);
    }

    private Promise<Boolean> fetchFromPeers(FileHash hash, List<URI> candidates, Trigger trigger) {
        // This check is required. findHolders completes only from responses, so with no peers its
        // future would never complete.
        if (candidates.isEmpty()) {
            return Promise.value(false);
        }
        // Without a session key, addSessionHeaders aborts every request with 503, so no request is
        // sent.
        if (!channels.hasSessionKey()) {
            LOG.debug("Not asking other Edge nodes for input file {}: this node has no peer session key yet", hash);
            return Promise.value(false);
        }
        // This is deferred, so registration and the fork happen each time the promise is
        // subscribed.
        return Promise.flatten(() -> {
            CompletableFuture<Boolean> started = new CompletableFuture<>();
            if (trigger == Trigger.LOOKUP) {
                // A second lookup for the same file waits on the first copy's future and gets its
                // result or its error.
                CompletableFuture<Boolean> running = inFlight.putIfAbsent(hash, started);
                if (running != null) {
                    return Promise.async(downstream -> downstream.accept(running));
                }
            }
            // The copy runs in an execution of its own, which completes `started` when it is done
            execController
                .fork()
                .onError(e -> completeFetch(hash, started, Result.error(e)))
                .start(execution -> Promise
                    .<Optional<PeerFileSource>>async(downstream -> downstream.accept(findHolders(hash, candidates)))
                    .flatMap(found -> found.isPresent() ? copyFrom(found.get(), hash, trigger) : Promise.value(false))
                    .result(result -> completeFetch(hash, started, result)));
            // The caller waits on `started`, so a failure anywhere in the fork, including onError,
            // reaches it.
            return Promise.async(downstream -> downstream.accept(started));
        });
    }

    private void completeFetch(FileHash hash, CompletableFuture<Boolean> started, Result<Boolean> result) {
        // The two-argument remove drops only this copy's own entry. For notices, which never
        // register, it does nothing. Afterwards, a new lookup starts a fresh copy.
        inFlight.remove(hash, started);
        if (result.isError()) {
            started.completeExceptionally(result.getThrowable());
        } else {
            started.complete(result.getValue());
        }
    }

    private CompletableFuture<Optional<PeerFileSource>> findHolders(FileHash hash, List<URI> peers) {
        CompletableFuture<Optional<PeerFileSource>> result = new CompletableFuture<>();
        // This counts outstanding HEAD responses, one per peer.
        AtomicInteger remaining = new AtomicInteger(peers.size());
        peers.forEach(peer -> channels
            .webClient(peer)
            .prepare()
            .head(PeerFileService.pathFor(hash))
            .responseTimeout(HEAD_TIMEOUT)
            .execute()
            .aggregate()
            .whenComplete((response, error) -> {
                // Only the first complete takes effect, so later 200s from other peers are
                // ignored.
                if (error == null && response.status().equals(HttpStatus.OK)) {
                    // The first peer to answer that it holds the file wins
                    result.complete(Optional.of(new PeerFileSource(peer, response.headers().contentLength())));
                } else if (error != null) {
                    throttledLog.log(peer + " " + RateLimitedLog.describe(error),
                        () -> LOG.warn("Could not ask the Edge node at {} for input file {}", peer, hash, error),
                        skipped -> LOG.warn(
                            "Could not ask the Edge node at {} for {} more input files since the last report",
                            peer,
                            skipped
                        ));
                } else {
                    reportLookupStatus(peer, hash, response.status());
                }
                // Every response counts down, including a 200. The final empty result is ignored
                // if a holder already completed the future.
                if (remaining.decrementAndGet() == 0) {
                    result.complete(Optional.empty());
                }
            })
        );
        return result;
    }

    private void reportLookupStatus(URI peer, FileHash hash, HttpStatus status) {
        // 401, 403 and 503 are warned with rate limiting. 503 is also the local answer when this
        // node lost its session key. 404 is silent, and other statuses go to debug.
        if (REFUSED_STATUSES.contains(status)) {
            throttledLog.log(peer + " " + status.code(),
                () -> LOG.warn(
                    "The Edge node at {} refused to say whether it holds input file {}: {}",
                    peer,
                    hash,
                    status
                ),
                skipped -> LOG.warn(
                    "The Edge node at {} refused {} more lookups of input files with {} since the last report",
                    peer,
                    skipped,
                    status
                ));
        } else if (!status.equals(HttpStatus.NOT_FOUND)) {
            LOG.debug("The Edge node at {} could not say whether it holds input file {}: {}", peer, hash, status);
        }
    }

    private Promise<Boolean> copyFrom(PeerFileSource source, FileHash hash, Trigger trigger) {
        SplitHttpResponse response;
        ClientRequestContext context;
        // The captured context is what lets each received chunk restart the response timeout.
        try (ClientRequestContextCaptor captor = Clients.newContextCaptor()) {
            response = channels
                .webClient(source.address())
                .prepare()
                .get(PeerFileService.pathFor(hash))
                .responseTimeout(FETCH_TIMEOUT)
                .execute()
                .split();
            context = captor.get();
        }
        return Promise
            .<ResponseHeaders>async(downstream -> downstream.accept(response.headers()))
            .flatMap(headers -> {
                // The body is aborted because it will not be read.
                if (!headers.status().equals(HttpStatus.OK)) {
                    response.body().abort();
                    throttledLog.log(source.address() + " GET " + headers.status().code(),
                        () -> LOG.warn(
                            "The Edge node at {} did not send input file {}: {}",
                            source.address(),
                            hash,
                            headers.status()
                        ),
                        skipped -> LOG.warn(
                            "The Edge node at {} did not send {} more input files with {} since the last report",
                            source.address(),
                            skipped,
                            headers.status()
                        ));
                    return Promise.value(false);
                }
                // A copy is counted once the 200 headers arrive, even if storing later fails or
                // stores nothing.
                fetchCounters.get(trigger).increment();
                Counter bytes = byteCounters.get(trigger);
                // The GET's length wins. When it is absent (-1), the HEAD length is used, which
                // may itself be -1.
                long size = headers.contentLength() >= 0 ? headers.contentLength() : source.size();
                // Every received chunk restarts the response timeout and is counted
                TransformablePublisher<ByteBuf> content = Streams.bindExec(Streams.map(response.body(), data -> {
                    // Each chunk opens a new 10 s window. A slow but steady transfer continues,
                    // and only a 10 s gap cuts it off.
                    context.setResponseTimeout(TimeoutMode.SET_FROM_NOW, FETCH_TIMEOUT);
                    bytes.increment(data.length());
                    return data.byteBuf();
                }));
                return fileCache.store(hash, content, size).next(stored -> LOG.debug(
                    "Fetched input file {} from the Edge node at {}: {}",
                    hash,
                    source.address(),
                    stored ? "stored" : "not stored"
                ));
            })
            .wiretap(result -> {
                // This only logs. The error still reaches completeFetch, which fails `started`.
                if (result.isError()) {
                    Throwable throwable = result.getThrowable();
                    throttledLog.log(source.address() + " copy " + RateLimitedLog.describe(throwable),
                        () -> LOG.warn(
                            "Could not copy input file {} from the Edge node at {}",
                            hash,
                            source.address(),
                            throwable
                        ),
                        skipped -> LOG.warn(
                            "Could not copy {} more input files from the Edge node at {} since the last report",
                            skipped,
                            source.address()
                        ));
                }
            });
    }

    /**
     * A peer that holds the file, and the content length its HEAD response reported.
     */
    record PeerFileSource(URI address, long size) {}

}
