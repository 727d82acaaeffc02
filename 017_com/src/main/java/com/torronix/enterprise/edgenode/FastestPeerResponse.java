/*
 * Sends one request to every peer at the same time and streams back the first response whose
 * status is exactly 200. Each peer's response is read by its own FastestPeerSubscriber. All
 * subscribers share one HttpResponseWriter, a success flag and a countdown of peers not yet
 * settled. The first subscriber to see 200 headers wins the success flag, forwards its stream, and
 * through PeerResponseTracker aborts every other peer's response. When all peers settle without a
 * winner, the last one writes a 404. Peer health is updated from each peer's status or error, and
 * errors caused by the winner's aborts are not counted as failures.
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.client.ClientRequestContext;
import com.linecorp.armeria.client.Endpoint;
import com.linecorp.armeria.common.HttpObject;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpResponseWriter;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.ResponseHeaders;

import io.opentelemetry.api.trace.Tracer;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.exec.Execution;

final class FastestPeerResponse {

    private final PeerAddressResolver addressResolver;
    private final PeerRequestBuilder multicallRequestFactory;
    private final Tracer tracer;
    private final PeerFailureTracker healthTracker;

    FastestPeerResponse(PeerRequestBuilder peerMulticallRequestFactory,
                        PeerAddressResolver peerAddressResolver,
                        Tracer tracer,
                        PeerFailureTracker peerHealthTracker) {
        this.multicallRequestFactory = peerMulticallRequestFactory;
        this.addressResolver = peerAddressResolver;
        this.tracer = tracer;
        this.healthTracker = peerHealthTracker;
    }

    /**
     * The writer is returned at once, still empty. Peer subscribers fill it asynchronously, and
     * the span is ended by whichever path closes the writer.
     */
    HttpResponse execute(List<Endpoint> peerEndpoints, ClientRequestContext ctx, HttpRequest req) {
        return TracingSupport.traceWithCallback(tracer, "FastestPeerResponse.execute", (span, result) -> {
            HttpResponseWriter writer = HttpResponse.streaming();
            var hasSuccess = new AtomicBoolean(false);
            // Starts at the number of peers and goes down once per peer in completeIfAllFailed.
            // Reaching zero means every peer has settled.
            var remainingEndpoints = new AtomicInteger(peerEndpoints.size());
            var tracker = new PeerResponseTracker();
            // Several subscribers can reach a point where the span should end, such as the winner
            // completing and the last loser counting down. This wrapper keeps only the first call.
            Consumer<Throwable> endSpan = endSpanOnce(result);
            try {
                peerEndpoints.forEach(endpoint -> {
                    String peerAddress = addressResolver.resolveUrl(endpoint);
                    HttpResponse response = multicallRequestFactory.prepare(ctx, req, peerAddress).execute();
                    var handle = tracker.register(peerAddress, response);
                    response.subscribe(new FastestPeerSubscriber(writer, hasSuccess, remainingEndpoints, handle, endSpan, healthTracker));
                });
            } catch (Exception e) {
                writer.close(e);
                endSpan.accept(e);
            }
            return writer;
        });
    }

    /**
     * compareAndSet lets exactly one caller through, even when subscribers on different threads
     * race. Later calls, including their error argument, are dropped.
     */
    private static Consumer<Throwable> endSpanOnce(Consumer<Throwable> endSpan) {
        AtomicBoolean done = new AtomicBoolean(false);
        return (error) -> {
            if (done.compareAndSet(false, true)) {
                endSpan.accept(error);
            }
        };
    }

    /**
     * One subscriber per peer response. Apart from its own forwarding, firstObject and
     * subscription fields, all its state is shared with the other peers' subscribers.
     */
    static class FastestPeerSubscriber implements Subscriber<HttpObject> {
        private final HttpResponseWriter writer;
        private final AtomicBoolean hasSuccess;
        private final AtomicInteger remainingEndpoints;
        private final PeerResponseTracker.PeerResponseHandle peerResponse;
        private final Consumer<Throwable> endSpan;
        private final PeerFailureTracker healthTracker;
        private boolean forwarding = false;
        private boolean firstObject = true;
        private Subscription subscription;

        FastestPeerSubscriber(HttpResponseWriter writer,
                              AtomicBoolean hasSuccess,
                              AtomicInteger remainingEndpoints,
                              PeerResponseTracker.PeerResponseHandle peerResponse,
                              Consumer<Throwable> endSpan,
                              PeerFailureTracker peerHealthTracker) {
            this.writer = writer;
            this.hasSuccess = hasSuccess;
            this.remainingEndpoints = remainingEndpoints;
            this.peerResponse = peerResponse;
            this.endSpan = endSpan;
            this.healthTracker = peerHealthTracker;
        }

        @Override
        public void onSubscribe(Subscription s) {
            this.subscription = s;
            // Requests one object at a time. Each onNext asks for the next one, except on the
            // early return where the subscription is cancelled.
            s.request(1);
        }

        @Override
        public void onNext(HttpObject obj) {
            // Only the first object decides the peer's fate. Any 5xx counts as a health failure,
            // and every other status, including 404, resets the peer as healthy.
            if (firstObject && obj instanceof ResponseHeaders headers) {
                firstObject = false;

                if (headers.status().isServerError()) {
                    healthTracker.recordFailure(peerResponse.peerAddress);
                } else {
                    healthTracker.reset(peerResponse.peerAddress);
                }

                // Only exact 200 OK can win, so for example a 204 is treated like a miss. The
                // plain get() skips the compareAndSet once a winner exists, and the compareAndSet
                // ensures only one of two simultaneous 200s forwards.
                if (headers.status().equals(HttpStatus.OK) && !hasSuccess.get() && hasSuccess.compareAndSet(false, true)) {
                    forwarding = true;
                    peerResponse.markFastest();
                    writer.write(headers);
                } else {
                    // Non-winners stop reading and count themselves as settled. The return skips
                    // the request(1) at the end.
                    subscription.cancel();
                    completeIfAllFailed();
                    return;
                }
            } else if (forwarding) {
                writer.write(obj);
            }
            subscription.request(1);
        }

        @Override
        public void onError(Throwable t) {
            // Peers aborted by abortOthers fail with an error here. They are skipped so that
            // losing the race is not recorded as an unhealthy peer.
            if (!peerResponse.isAborted()) {
                healthTracker.recordFailure(peerResponse.peerAddress);
            }
            if (forwarding) {
                writer.close(t);
                endSpan.accept(t);
            }

            // Errors and completions also count down. If the winner's stream breaks, hasSuccess is
            // already true, so no 404 is written on top of the error.
            completeIfAllFailed();
        }

        @Override
        public void onComplete() {
            if (forwarding) {
                writer.close();
                endSpan.accept(null);
            }

            completeIfAllFailed();
        }

        private void completeIfAllFailed() {
            // Example: with three peers answering 404, 503 and a connection error, the counter
            // goes 3, 2, 1, 0 with hasSuccess false. The last of them then writes 404, closes the
            // writer and ends the span.
            if (remainingEndpoints.decrementAndGet() == 0 && !hasSuccess.get()) {
                peerResponse.markCancelled();
                // The 404 is written through the shared writer, which no other subscriber has
                // written to, because none won the race.
                writer.write(ResponseHeaders.of(HttpStatus.NOT_FOUND));
                writer.close();
                endSpan.accept(null);
            }
        }
    }

    /**
     * Per-request registry of peer responses, keyed by peer address. Registering the same address
     * twice replaces the earlier response, so only the later one can be aborted.
     */
    static class PeerResponseTracker {
        static class PeerResponseHandle {
            private final Optional<Execution> execution;
            private final PeerResponseTracker tracker;
            final String peerAddress;
            final HttpResponse response;

            PeerResponseHandle(String peerAddress,
                               HttpResponse response,
                               PeerResponseTracker tracker,
                               Optional<Execution> execution) {
                this.peerAddress = peerAddress;
                this.response = response;
                this.tracker = tracker;
                this.execution = execution;
            }

            /**
             * Records the winning peer on the execution captured at registration, then aborts all
             * other registered responses.
             */
            void markFastest() {
                execution.ifPresent((e) -> e.add(PeerStatus.class, new PeerStatus(peerAddress)));
                tracker.abortOthers(peerAddress);
            }

            /**
             * Records PeerStatus.ALL on the captured execution; the only caller is
             * completeIfAllFailed when no peer returned 200.
             */
            void markCancelled() {
                execution.ifPresent((e) -> e.add(PeerStatus.class, PeerStatus.ALL));
            }

            boolean isAborted() {
                return tracker.abortedPeers.contains(peerAddress);
            }
        }

        private final Map<String, HttpResponse> responses = new ConcurrentHashMap<>();
        final Set<String> abortedPeers = ConcurrentHashMap.newKeySet();

        PeerResponseHandle register(String peerAddress, HttpResponse response) {
            responses.put(peerAddress, response);
            // The execution is captured here, in the calling thread's context, so the PeerStatus
            // can still be recorded later from subscriber callbacks.
            return new PeerResponseHandle(peerAddress, response, this, Execution.currentOpt());
        }

        void abortOthers(String fastestPeerAddress) {
            for (var entry : responses.entrySet()) {
                if (!entry.getKey().equals(fastestPeerAddress)) {
                    // The address is added to abortedPeers before abort() is called, so the
                    // onError that the abort may cause already sees isAborted() as true.
                    abortedPeers.add(entry.getKey());
                    entry.getValue().abort();
                }
            }
        }
    }

}
