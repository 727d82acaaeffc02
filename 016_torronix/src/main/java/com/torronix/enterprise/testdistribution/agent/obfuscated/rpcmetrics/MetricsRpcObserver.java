/*
 * Turns per-call RPC statistics into histograms and failure meters in a shared pod metric
 * registry. Every recorded call updates two metric sets. One is an aggregate set under the
 * "rpc.all" prefix, which counts sent and received calls together. The other is a set per endpoint
 * and direction, created lazily on the first call for that endpoint. Both maps are concurrent, so
 * calls from several threads share one metric set per endpoint.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.rpcmetrics;

import com.codahale.metrics.Histogram;
import com.codahale.metrics.Meter;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.Endpoint;
import com.torronix.enterprise.testdistribution.agent.obfuscated.preconditions.Preconditions;
import com.torronix.ratpack.metrics.registry.MetricsUtil;
import com.torronix.ratpack.metrics.registry.PodMetricRegistry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Singleton
final class MetricsRpcObserver implements RpcObserver {

    private final PodMetricRegistry registry;
    private final EndpointMetrics allMetrics;
    /**
     * Keyed by endpoint, so two endpoints that compare equal share one metric set. Sent and
     * received calls are kept apart so that the same endpoint gets separate "sent" and "received"
     * names.
     */
    private final Map<Endpoint<?, ?>, EndpointMetrics> sentMetrics = new ConcurrentHashMap<>();
    private final Map<Endpoint<?, ?>, EndpointMetrics> receivedMetrics = new ConcurrentHashMap<>();

    @Inject
    MetricsRpcObserver(PodMetricRegistry registry) {
        this.registry = registry;
        // Registered once at construction, so the aggregate metrics exist before any call is
        // recorded.
        this.allMetrics = new EndpointMetrics(registry, "rpc.all");
    }

    @Override
    public void recordSent(Endpoint<?, ?> descriptor, CallStats stats) {
        allMetrics.record(stats);
        // computeIfAbsent builds and registers an endpoint's metrics only on its first call; later
        // calls reuse the stored instance.
        sentMetrics.computeIfAbsent(descriptor, this::createSentMetrics).record(stats);
    }

    @Override
    public void recordReceived(Endpoint<?, ?> descriptor, CallStats stats) {
        allMetrics.record(stats);
        receivedMetrics.computeIfAbsent(descriptor, this::createReceivedMetrics).record(stats);
    }

    private EndpointMetrics createSentMetrics(Endpoint<?, ?> descriptor) {
        return new EndpointMetrics(registry, metricName(descriptor, true));
    }

    private EndpointMetrics createReceivedMetrics(Endpoint<?, ?> descriptor) {
        return new EndpointMetrics(registry, metricName(descriptor, false));
    }

    private String metricName(Endpoint<?, ?> descriptor, boolean sent) {
        // For an endpoint whose full path is p, a received call gives the prefix "rpc.received.p".
        // EndpointMetrics then appends suffixes such as ".duration".
        return "rpc" + (sent ? ".sent." : ".received.") + descriptor.getFullPath();
    }

    /**
     * Four metrics that share one name prefix: histograms for sent size, received size and
     * duration in milliseconds, plus a meter of failed calls.
     */
    private static final class EndpointMetrics {
        private final Histogram sentBodySize;
        private final Histogram receivedBodySize;
        private final Meter failures;
        private final Histogram duration;

        private EndpointMetrics(PodMetricRegistry registry, String prefix) {
            this.sentBodySize = MetricsUtil.registerHistogram(registry, prefix + ".sentBodySize");
            this.receivedBodySize = MetricsUtil.registerHistogram(registry, prefix + ".receivedBodySize");
            this.failures = registry.meter(prefix + ".failed");
            this.duration = MetricsUtil.registerHistogram(registry, prefix + ".duration");
        }

        public void record(CallStats stats) {
            long sent = stats.sentBodySize;
            // A negative size is not recorded, so the histograms only ever hold real sizes of zero
            // or more.
            if (sent >= 0) {
                sentBodySize.update(sent);
            }
            long received = stats.receivedBodySize;
            if (received >= 0) {
                receivedBodySize.update(received);
            }
            // Only failures are marked; successful calls are visible only through the duration
            // histogram count.
            if (stats.failed) {
                failures.mark();
            }

            // Duration.toMillis throws ArithmeticException if the value does not fit in a long,
            // and a null duration throws NullPointerException before any timing is recorded. The
            // size and failure updates above have already happened by then. A negative duration
            // yields a negative millisecond count, so this guard leaves the histogram untouched.
            long toMillis = stats.duration.toMillis();
            if (toMillis >= 0) {
                duration.update(Preconditions.requireNonNegative(toMillis, "stats.duration"));
            }
        }
    }
}
