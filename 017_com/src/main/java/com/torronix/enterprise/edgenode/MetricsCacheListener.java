/*
 * Listener that turns hit and store notifications into size samples on CacheMetrics. Misses,
 * redundant stores and oversized stores are accepted and ignored.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class MetricsCacheListener implements NodeSessionListener {

    private final CacheMetrics metrics;

    @Inject
    MetricsCacheListener(CacheMetrics metrics) {
        this.metrics = metrics;
    }

    @Override
    public void recordSignIn(StoreKey k, String clientIp) {}

    @Override
    public void recordSignInAt(StoreKey k, long count, String clientIp) {
        // Negative counts are not valid
        if (count > 0) {
            // Zero-length entries are skipped as well, so a summary can hold fewer samples than
            // there were hits.
            metrics.recordReadSize(count);
        }
    }

    @Override
    public void recordSignInAtWithResult(StoreKey k, long count, String clientIp, boolean overwrite) {
        // Negative counts are not valid
        if (count > 0) {
            // Receives the stored entry's content length from the handler's Written result.
            metrics.recordWriteSize(count);
        }
    }

    @Override
    public void recordSignOut(StoreKey k, String clientIp) {

    }

    @Override
    public void recordSignInWithResult(StoreKey storeKey, String clientIp, long length, boolean wasConsumed) {

    }

}
