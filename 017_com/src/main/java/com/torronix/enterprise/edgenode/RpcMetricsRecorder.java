/*
 * Records RPC statistics into Prometheus meters at two levels: every call goes into one shared
 * "rpc.all" set, and into a per-endpoint set created on first use for its direction. Sent and
 * received calls keep separate per-endpoint maps but share the aggregate, so the "rpc.all" meters
 * mix both directions.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.core.instrument.Timer;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Singleton
final class RpcMetricsRecorder implements RpcMetricsSink {
    private final PrometheusMeterRegistry registry;
    private final Meters allMeters;

    /**
     * Keyed by descriptor equality; computeIfAbsent on a ConcurrentHashMap creates at most one
     * Meters per descriptor, even when calls race.
     */
    private final Map<EndpointDescriptor<?, ?>, Meters> sentMeters = new ConcurrentHashMap<>();
    private final Map<EndpointDescriptor<?, ?>, Meters> receivedMeters = new ConcurrentHashMap<>();

    @Inject
    RpcMetricsRecorder(PrometheusMeterRegistry meterRegistry) {
        this.registry = meterRegistry;
        // The aggregate meters are registered here, so the rpc.all names exist before any call is
        // recorded.
        this.allMeters = new Meters(meterRegistry, "rpc.all");
    }

    @Override
    public void recordSent(EndpointDescriptor<?, ?> requestDescriptor, RpcStats stats) {
        allMeters.record(stats);
        Meters meters = sentMeters.computeIfAbsent(requestDescriptor, this::createSentMeters);
        meters.record(stats);
    }

    @Override
    public void recordReceived(EndpointDescriptor<?, ?> requestDescriptor, RpcStats stats) {
        allMeters.record(stats);
        Meters meters = receivedMeters.computeIfAbsent(requestDescriptor, this::createReceivedMeters);
        meters.record(stats);
    }

    private Meters createSentMeters(EndpointDescriptor<?, ?> descriptor) {
        return new Meters(registry, metricName(descriptor, true));
    }

    private Meters createReceivedMeters(EndpointDescriptor<?, ?> descriptor) {
        return new Meters(registry, metricName(descriptor, false));
    }

    /**
     * For a descriptor whose full path is "user.get", sent calls yield "rpc.sent.user.get" and
     * received ones "rpc.received.user.get"; Meters then appends suffixes such as ".duration".
     */
    private static String metricName(EndpointDescriptor<?, ?> descriptor, boolean sent) {
        return "rpc" + (sent ? ".sent." : ".received.") + descriptor.getFullPath();
    }

    static final class Meters {
        private final DistributionSummary sentBodySize;
        private final DistributionSummary receivedBodySize;
        private final Counter failed;
        private final Timer duration;

        Meters(PrometheusMeterRegistry registry, String name) {
            this.sentBodySize = MetricTimers.summaryBuilder(name + ".sentBodySize").register(registry);
            this.receivedBodySize = MetricTimers.summaryBuilder(name + ".receivedBodySize").register(registry);
            this.failed = Counter.builder(name + ".failed").register(registry);
            this.duration = MetricTimers.timerBuilder(name + ".duration").register(registry);
        }

        /**
         * Each stat is checked on its own: a negative size or duration skips only that meter, and
         * the failure counter rises by one only when failed is true.
         */
        void record(RpcStats stats) {
            if (stats.sentBodySize >= 0) {
                sentBodySize.record(stats.sentBodySize);
            }
            if (stats.receivedBodySize >= 0) {
                receivedBodySize.record(stats.receivedBodySize);
            }
            if (stats.failed) {
                failed.increment();
            }
            if (stats.duration.toMillis() >= 0) {
                duration.record(stats.duration);
            }
        }
    }
}
