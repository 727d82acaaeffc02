/*
 * After the inner chain finishes, whether it returned or threw, works out the goal's cacheability
 * level and stores it on the shared context for BuildOperationWrapper to report.
 */
package com.torronix.maven.goal.execution;

import com.torronix.maven.caching.goal.cache.BuildCache;
import com.torronix.maven.fingerprint.MojoFingerprintSnapshot;
import com.torronix.maven.fingerprint.PreExecutionMojoFingerprint;
import com.torronix.maven.caching.goal.CacheabilityLevel;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

class CacheabilityRecorder implements GoalExecutor {
    private final BuildCache cache;
    private GoalExecutor delegate;

    CacheabilityRecorder(BuildCache cache, GoalExecutor delegate) {
        this.cache = cache;
        this.delegate = delegate;
    }

    @Override
    public void execute(GoalExecutionContext context) throws MojoExecutionException, MojoFailureException {
        try {
            delegate.execute(context);
        } finally {
            // Sources are consulted through orElse in a fixed order: the cache's own
            // cacheability, then the descriptor, then the cache key, then the post-execution snapshot.
            CacheabilityLevel cacheability = cache.getCacheability()
                .orElse(context.getProperties().getCacheability());

            // This is null when SkipGuard skipped the goal, when properties extraction or
            // fingerprinting threw first, or when the goal was never reached, so it is only
            // consulted when present.
            PreExecutionMojoFingerprint preExecutionMojoFingerprint = context.getPreExecutionFingerprint();
            if (preExecutionMojoFingerprint != null) {
                cacheability = cacheability.orElse(preExecutionMojoFingerprint.getCacheKey().getCacheability());
            }

            // This is null on a skip, on a failed run, or when PostExecutionFingerprinter found
            // the descriptor or cache key not cacheable. A cache hit sets it from the loaded
            // outputs.
            MojoFingerprintSnapshot postExecutionFingerprint = context.getPostExecutionFingerprint();
            if (postExecutionFingerprint != null) {
                cacheability = cacheability.orElse(postExecutionFingerprint.getCacheability());
            }

            context.setCacheability(cacheability);
        }
    }
}
