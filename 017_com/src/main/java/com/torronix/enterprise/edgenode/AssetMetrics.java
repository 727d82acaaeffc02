package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.micrometer.core.instrument.Counter;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

/**
 * Counter-only metrics for asset requests, upstream fetches, evictions and uploads.
 *
 * <p>Outcomes whose asset type was not confirmed are recorded under {@code type="_unconfirmed"};
 * upstream answers carry their type only for a 200.
 */
@Singleton
public final class AssetMetrics {

    private static final String REQUESTS_METRIC = "edge.service.assets.requests";

    private static final String UPSTREAM_METRIC = "edge.service.assets.upstream";

    private static final String EVICTIONS_METRIC = "edge.service.assets.evictions";

    private static final String UPLOADS_METRIC = "edge.service.assets.uploads";

    private static final String UNCONFIRMED_TAG = "_unconfirmed";

    private final PrometheusMeterRegistry registry;

    @Inject
    AssetMetrics(PrometheusMeterRegistry registry) {
        this.registry = registry;
    }

    // served from disk by the request that hit it
    void recordLocalHit(String type) {
        buildCounter(REQUESTS_METRIC, "type", type, "outcome", "local_hit").increment();
    }

    // local miss; served after the download, including requests that were waiting for another download
    void recordRemoteHit(String type) {
        buildCounter(REQUESTS_METRIC, "type", type, "outcome", "remote_hit").increment();
    }

    // Develocity answered 404 — the version was never published
    void recordNotFound() {
        buildCounter(REQUESTS_METRIC, "type", UNCONFIRMED_TAG, "outcome", "not_found").increment();
    }

    // any other failure to serve an asset
    void recordError() {
        buildCounter(REQUESTS_METRIC, "type", UNCONFIRMED_TAG, "outcome", "error").increment();
    }

    // a malformed asset request
    void recordBadRequest() {
        // shares the error bucket to keep the outcome label closed
        recordError();
    }

    void recordUpstream(String type, int status) {
        // The type comes from the request path, so it is only used as a label for a 200; other
        // statuses are pooled so unbounded path values cannot create new series.
        String tag = status == 200 ? type : UNCONFIRMED_TAG;
        buildCounter(UPSTREAM_METRIC, "type", tag, "status", Integer.toString(status)).increment();
    }

    public void recordEviction() {
        // Evictions carry no tags, so they form a single series.
        buildCounter(EVICTIONS_METRIC).increment();
    }

    // accepted by Develocity and stored locally
    void recordAccepted(String type) {
        buildCounter(UPLOADS_METRIC, "type", type, "outcome", "accepted").increment();
    }

    // never sent upstream: declared body size above the configured limit (413)
    void recordRejectedSize() {
        buildCounter(UPLOADS_METRIC, "type", UNCONFIRMED_TAG, "outcome", "rejected_size").increment();
    }

    // Develocity refused the upload with a client error
    void recordRefused() {
        buildCounter(UPLOADS_METRIC, "type", UNCONFIRMED_TAG, "outcome", "refused").increment();
    }

    // the upload failed upstream or in transit
    void recordFailedUpstream() {
        buildCounter(UPLOADS_METRIC, "type", UNCONFIRMED_TAG, "outcome", "failed_upstream").increment();
    }

    private Counter buildCounter(String name, String... tags) {
        // Micrometer returns the existing counter for the same name and tags, so building one on
        // every call does not add series.
        return Counter.builder(name)
                .tags(tags)
                .register(registry);
    }
}
