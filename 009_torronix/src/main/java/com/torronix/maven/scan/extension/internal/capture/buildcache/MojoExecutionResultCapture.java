package com.torronix.maven.scan.extension.internal.capture.buildcache;

import com.torronix.maven.common.result.TaskOutcomes;
import com.torronix.maven.common.result.TaskOutcomes.MojoExecutionResult;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionId;
import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.scan.plugin.internal.events.api.OperationSubscriber;

/**
 * Keeps the result of each goal's build operation (TaskOutcomes) for the goal capture, which reads
 * it when the goal finishes, as BuildCacheEventCapture's mojo execution listener does. A goal served
 * from the cache is tracked, as an unpacked cache entry is there: the goal engine reports no unpack
 * operation of its own.
 */
public final class MojoExecutionResultCapture {

    public static void register(OperationSubscriber registry, Attachments context) {
        registry.listen(TaskOutcomes.class).onFinish((ctx, details, result) -> {
            MojoExecutionId mojoExecutionId = MojoExecutionId.fromGoalExecution(details.getDetails());
            ExecutionResultCache.getInstance(context).record(mojoExecutionId, result);
            if (result.getOutcome() == MojoExecutionResult.Outcome.FROM_CACHE) {
                ExecutionTracker.getInstance(context).track(mojoExecutionId);
            }
        });
    }

    private MojoExecutionResultCapture() {
    }
}
