/*
 * After the inner stages have run the goal, fingerprints its outputs and stores the snapshot on
 * the context. CachingGoalExecutor needs that snapshot to store the outputs, and
 * CacheabilityRecorder reads it. The stage sits inside CachingGoalExecutor, so it only runs on a
 * cache miss.
 */
package com.torronix.maven.goal.execution;

import com.torronix.maven.fingerprint.MojoFingerprintSnapshot;
import com.torronix.maven.caching.goal.fingerprint.MojoFingerprinter;
import com.torronix.maven.fingerprint.PreExecutionMojoFingerprint;
import com.torronix.maven.caching.goal.MojoGoalDescriptor;

import java.util.Objects;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

class PostExecutionFingerprinter implements GoalExecutor {

    private final MojoFingerprinter fingerprinter;
    private final GoalExecutor delegate;

    PostExecutionFingerprinter(MojoFingerprinter fingerprinter, GoalExecutor delegate) {
        this.fingerprinter = fingerprinter;
        this.delegate = delegate;
    }

    @Override
    public void execute(GoalExecutionContext context) throws MojoExecutionException, MojoFailureException {
        // If the goal throws, this call rethrows and no fingerprint is taken.
        delegate.execute(context);

        MojoGoalDescriptor properties = context.getProperties();
        // PreExecutionFingerprinter, further out, has already set this.
        PreExecutionMojoFingerprint preExecutionFingerprint = Objects.requireNonNull(context.getPreExecutionFingerprint());

        // These are the same two checks used for the cache lookup. When either fails, the snapshot
        // stays null, and the store check in CachingGoalExecutor stops before reaching it.
        if (properties.getCacheability().isCacheable() && preExecutionFingerprint.getCacheKey().getCacheability().isCacheable()) {
            MojoFingerprintSnapshot postExecutionMojoFingerprint = fingerprinter.createPostExecutionFingerprint(properties, preExecutionFingerprint);
            context.setPostExecutionFingerprint(postExecutionMojoFingerprint);
        }
    }

}
