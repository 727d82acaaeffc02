/*
 * Periodically copies connection counts from the Ratpack HTTP client into Dropwizard gauges. The
 * constructor registers three total gauges that read the volatile hostStats snapshot, and each
 * refresh replaces that snapshot and updates or creates per-host gauges. Per-host gauges are
 * registered the first time a host appears in the client's stats, and each host's current stats
 * sit in a holder kept in hostMetricsByHost. The refresh interval comes from
 * HttpClientConfig.getMetricsUpdateFrequency.
 */
package com.torronix.ratpack.http.client;

import com.codahale.metrics.MetricRegistry;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.AbstractService;
import com.torronix.enterprise.buildcachenode.BooleanFlag;
import com.torronix.enterprise.buildcachenode.ControlReference;
import com.torronix.enterprise.buildcachenode.MetricsContributor;
import com.torronix.enterprise.buildcachenode.MetricsHelper;

import java.util.HashMap;
import java.util.Map;

import ratpack.exec.ExecController;
import ratpack.http.client.HttpClient;
import ratpack.http.client.internal.DefaultHttpClient;
import ratpack.http.client.internal.HostStats;
import ratpack.http.client.internal.HttpClientStats;

@Singleton
final class HttpClientMetricsReporter extends AbstractService implements MetricsContributor {
    private static final String METRIC_IDLE_CONNECTIONS = "total.idle.connections";
    private static final String METRIC_ACTIVE_CONNECTIONS = "total.active.connections";
    private static final String METRIC_TOTAL_CONNECTIONS = "total.connections";

    private final HttpClient httpClient;
    private final MetricRegistry metricRegistry;
    /**
     * Starts as an all-zero snapshot so the total gauges report zeros before the first refresh;
     * volatile so gauge reads see the latest snapshot written by refresh.
     */
    private volatile HostStats hostStats = new HostStats(0, 0);
    /**
     * Maps each host seen so far to the holder its gauges read; entries are never removed, so a
     * host that drops out of the stats keeps reporting its last values.
     */
    private final Map<String, BooleanFlag<HostStats>> hostMetricsByHost = new HashMap<>();

    @Inject
    HttpClientMetricsReporter(
        ExecController execController,
        HttpClientConfig config,
        HttpClient httpClient,
        MetricRegistry metricRegistry
    ) {
        super("http-client-metrics", execController, config.getMetricsUpdateFrequency());
        this.httpClient = httpClient;
        this.metricRegistry = metricRegistry;

        MetricsHelper.registerGauge(metricRegistry, metricName(METRIC_IDLE_CONNECTIONS), () -> hostStats.getIdleConnectionCount());
        MetricsHelper.registerGauge(metricRegistry, metricName(METRIC_ACTIVE_CONNECTIONS), () -> hostStats.getActiveConnectionCount());
        MetricsHelper.registerGauge(metricRegistry, metricName(METRIC_TOTAL_CONNECTIONS), () -> hostStats.getTotalConnectionCount());
    }

    @Override
    protected void refresh() {
        // The cast requires the bound HttpClient to be a DefaultHttpClient; any other
        // implementation fails here with a ClassCastException.
        HttpClientStats httpClientStats = ((DefaultHttpClient) httpClient).getHttpClientStats();
        hostStats = new HostStats(httpClientStats.getTotalActiveConnectionCount(), httpClientStats.getTotalIdleConnectionCount());
        // Gauges for a host are registered once; later updates only swap the held stats.
        httpClientStats.getStatsPerHost().forEach((s, stats) ->
            hostMetricsByHost.computeIfAbsent(s, s2 -> {
                BooleanFlag<HostStats> statsFlag = ControlReference.create(stats);
                MetricsHelper.registerGauge(metricRegistry, hostMetricName(s, METRIC_IDLE_CONNECTIONS), () -> statsFlag.get().getIdleConnectionCount());
                MetricsHelper.registerGauge(metricRegistry, hostMetricName(s, METRIC_ACTIVE_CONNECTIONS), () -> statsFlag.get().getActiveConnectionCount());
                MetricsHelper.registerGauge(metricRegistry, hostMetricName(s, METRIC_TOTAL_CONNECTIONS), () -> statsFlag.get().getTotalConnectionCount());
                return statsFlag;
            }).set(stats));
    }

    private static String metricName(String name) {
        // For example, "total.connections" becomes "httpclient.total.connections".
        return "httpclient." + name;
    }

    private static String hostMetricName(String host, String name) {
        // The host is placed between the prefix and the metric, so "example.org" with
        // "total.idle.connections" gives "httpclient.example.org.total.idle.connections".
        return metricName(host + "." + name);
    }
}
