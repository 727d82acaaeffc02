package com.torronix.maven.scan.extension.internal.capture.buildcache;

import com.torronix.maven.common.result.TaskOutcomes;
import com.torronix.maven.common.result.TaskOutcomes.MojoExecutionResult;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionId;
import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.scan.plugin.internal.events.api.OperationSubscriber;

/**
 * The goals' results and the goals served from the cache are kept in the capture context, where
 * BuildCacheEventCapture's listeners find them and the goal capture reads them. A goal served from
 * the cache is tracked, as an unpacked cache entry is there: the goal engine reports no unpack
 * operation of its own.
 */
public final class MojoExecutionResultCapture {

    public static void register(OperationSubscriber registry, Attachments context) {
        ExecutionResultCache.getInstance(context);
        ExecutionTracker tracker = ExecutionTracker.getInstance(context);
        registry.listen(TaskOutcomes.class).onFinish((ctx, details, result) -> {
            if (result.getOutcome() == MojoExecutionResult.Outcome.FROM_CACHE) {
                tracker.track(MojoExecutionId.fromGoalExecution(details.getDetails()));
            }
        });
    }

    private MojoExecutionResultCapture() {
    }
}
