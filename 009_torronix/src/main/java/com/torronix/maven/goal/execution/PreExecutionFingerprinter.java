/*
 * Builds the pre-execution fingerprint, which carries the cache key, from the extracted descriptor
 * before delegating. It sits inside SkipGuard, so skipped goals get no fingerprint. If
 * fingerprinting throws, nothing further in runs and the context's fingerprint stays null.
 */
package com.torronix.maven.goal.execution;

import com.torronix.maven.caching.goal.fingerprint.MojoFingerprinter;
import com.torronix.maven.fingerprint.PreExecutionMojoFingerprint;
import com.torronix.maven.caching.goal.MojoGoalDescriptor;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

class PreExecutionFingerprinter implements GoalExecutor {

    private final MojoFingerprinter fingerprinter;
    private final GoalExecutor delegate;

    PreExecutionFingerprinter(MojoFingerprinter fingerprinter, GoalExecutor delegate) {
        this.fingerprinter = fingerprinter;
        this.delegate = delegate;
    }

    @Override
    public void execute(GoalExecutionContext context) throws MojoExecutionException, MojoFailureException {
        MojoGoalDescriptor properties = context.getProperties();

        PreExecutionMojoFingerprint preExecutionFingerprint = fingerprinter.createPreExecutionFingerprint(properties);
        context.setPreExecutionFingerprint(preExecutionFingerprint);

        delegate.execute(context);
    }

}
