/*
 * Holds the result recorded for each mojo execution until it is taken once. Code in this package
 * records a result, and take removes and returns it. An execution with nothing recorded reads as
 * executed. The instance is reached through attachments, through a service provider that registers
 * it on first use, or through a scoped registry that only looks it up.
 */
package com.torronix.maven.scan.extension.internal.capture.buildcache;

import com.torronix.maven.common.result.TaskOutcomes.MojoExecutionResult;
import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionId;
import com.torronix.scan.plugin.internal.events.api.ScopedServiceRegistry;
import com.torronix.scan.plugin.internal.events.api.ServiceProvider;

import java.util.HashMap;
import java.util.Map;

public final class ExecutionResultCache {

    public static ExecutionResultCache getInstance(Attachments context) {
        return context.getOrAttach(ExecutionResultCache.class, ExecutionResultCache::new);
    }

    public static ExecutionResultCache getInstance(ServiceProvider ctx) {
        return ctx.getOrRegister(ExecutionResultCache.class, ExecutionResultCache::new);
    }

    public static ExecutionResultCache getInstance(ScopedServiceRegistry context) {
        return context.findService(ExecutionResultCache.class);
    }

    /**
     * This is a plain HashMap with no locking, and a second record for the same ID replaces the
     * first.
     */
    private final Map<MojoExecutionId, MojoExecutionResult> results = new HashMap<>();

    private ExecutionResultCache() {
    }

    void record(MojoExecutionId mojoExecutionId, MojoExecutionResult gradleMojoExecutionResult) {
        results.put(mojoExecutionId, gradleMojoExecutionResult);
    }

    public MojoExecutionResult take(MojoExecutionId mojoExecutionId) {
        // Using containsKey rather than testing what remove returns means a stored null result is
        // still removed and returned, instead of falling through to the default.
        if (results.containsKey(mojoExecutionId)) {
            return results.remove(mojoExecutionId);
        }
        return executedResult();
    }

    /**
     * Builds a new lambda on each call, and its only answer is EXECUTED.
     */
    private static MojoExecutionResult executedResult() {
        return () -> MojoExecutionResult.Outcome.EXECUTED;
    }
}
