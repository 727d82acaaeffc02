package com.torronix.maven.scan.extension.internal.capture.buildcache;

import com.torronix.maven.common.result.TaskOutcomes;
import com.torronix.maven.common.result.TaskOutcomes.MojoExecutionResult;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionId;
import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.scan.plugin.internal.worker.Worker;

import org.shared.base.operations.BuildOperation;
import org.shared.base.operations.OperationFinishEvent;
import org.shared.base.operations.OperationListener;
import org.shared.base.operations.OperationStartEvent;

/**
 * Keeps the result of each goal's build operation (TaskOutcomes) for the goal capture, which reads
 * it when the goal finishes, as BuildCacheEventCapture's mojo execution listener does. It is kept on
 * the capture worker, ahead of the goal's finish. A goal served from the cache is tracked, as an
 * unpacked cache entry is there: the goal engine reports no unpack operation of its own.
 */
public final class MojoExecutionResultListener implements OperationListener {

    private final Worker worker;
    private final Attachments context;

    public MojoExecutionResultListener(Worker worker, Attachments context) {
        this.worker = worker;
        this.context = context;
    }

    @Override
    public void onBuildOperationStart(BuildOperation buildOperation, OperationStartEvent startEvent) {
    }

    @Override
    public void onBuildOperationFinish(BuildOperation buildOperation, OperationFinishEvent finishEvent) {
        if (buildOperation.getDetails() instanceof TaskOutcomes.OutcomeSource && finishEvent.getResult() instanceof MojoExecutionResult) {
            MojoExecutionId mojoExecutionId = MojoExecutionId.fromGoalExecution(((TaskOutcomes.OutcomeSource) buildOperation.getDetails()).getDetails());
            MojoExecutionResult result = (MojoExecutionResult) finishEvent.getResult();
            worker.submit(() -> {
                ExecutionResultCache.getInstance(context).record(mojoExecutionId, result);
                if (result.getOutcome() == MojoExecutionResult.Outcome.FROM_CACHE) {
                    ExecutionTracker.getInstance(context).track(mojoExecutionId);
                }
            });
        }
    }
}
