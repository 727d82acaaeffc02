/*
 * Rewrites task-graph calculation results before they reach the delegate listener, for one
 * specific build tool version only. forVersion returns the adapter only when the normalized
 * version equals the adapted version; otherwise it returns the delegate unchanged. Started and
 * progress notifications pass straight through. A finished notification whose result is a
 * CalculateTaskGraphBuildOperationType.Result is replaced by a copy that carries a wrapped result.
 */
package com.torronix.scan.plugin.internal.operations;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.features.BuildAgentFeatures;
import com.torronix.nullability.Nullable;

import java.util.List;
import java.util.Set;

import org.gradle.internal.operations.notify.BuildOperationFinishedNotification;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;
import org.gradle.internal.operations.notify.BuildOperationProgressNotification;
import org.gradle.internal.operations.notify.BuildOperationStartedNotification;
import org.gradle.internal.taskgraph.CalculateTaskGraphBuildOperationType;
import org.gradle.internal.taskgraph.NodeIdentity;

final class TaskGraphResultAdapter implements BuildOperationNotificationListener {

    static BuildOperationNotificationListener forVersion(BuildToolVersion gradleVersion, BuildOperationNotificationListener delegate) {
        // The test is exact equality after normalizing, so any other version, older or newer, gets
        // no adapter.
        if (gradleVersion.normalize().equals(BuildAgentFeatures.TASK_GRAPH_ADAPTED_VERSION)) {
            return new TaskGraphResultAdapter(delegate);
        } else {
            return delegate;
        }
    }

    private final BuildOperationNotificationListener delegate;

    private TaskGraphResultAdapter(BuildOperationNotificationListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void started(BuildOperationStartedNotification notification) {
        delegate.started(notification);
    }

    @Override
    public void progress(BuildOperationProgressNotification notification) {
        delegate.progress(notification);
    }

    @Override
    public void finished(BuildOperationFinishedNotification notification) {
        // Only results of this type are wrapped. Every other finished notification, including one
        // whose result is null, is passed on as it is.
        if (notification.getNotificationOperationResult() instanceof CalculateTaskGraphBuildOperationType.Result) {
            notification = wrapFinished(notification, (CalculateTaskGraphBuildOperationType.Result) notification.getNotificationOperationResult());
        }

        delegate.finished(notification);
    }

    private static BuildOperationFinishedNotification wrapFinished(BuildOperationFinishedNotification original, CalculateTaskGraphBuildOperationType.Result result) {
        // The result is wrapped once here, so every call to getNotificationOperationResult returns
        // the same object.
        CalculateTaskGraphBuildOperationType.Result wrapped = wrapResult(result);

        // Every getter other than the result forwards to the original notification on each call.
        return new BuildOperationFinishedNotification() {
            @Override
            public Object getNotificationOperationId() {
                return original.getNotificationOperationId();
            }

            @Nullable
            @Override
            public Object getNotificationOperationParentId() {
                return original.getNotificationOperationParentId();
            }

            @Override
            public long getNotificationOperationFinishedTimestamp() {
                return original.getNotificationOperationFinishedTimestamp();
            }

            @Override
            public Object getNotificationOperationDetails() {
                return original.getNotificationOperationDetails();
            }

            @Override
            public Object getNotificationOperationResult() {
                return wrapped;
            }

            @Override
            public Throwable getNotificationOperationFailure() {
                return original.getNotificationOperationFailure();
            }
        };
    }

    // The wrapped result exposes the task plan captured up front; the execution plan is not available.
    private static CalculateTaskGraphBuildOperationType.Result wrapResult(CalculateTaskGraphBuildOperationType.Result result) {
        // Because the plan is read here, an exception from getTaskPlan is thrown inside finished,
        // before the delegate is called.
        List<CalculateTaskGraphBuildOperationType.PlannedTask> taskPlan = result.getTaskPlan();

        return new CalculateTaskGraphBuildOperationType.Result() {

            @Override
            public List<String> getRequestedTaskPaths() {
                // The requested and excluded paths are still read from the original result on each
                // call.
                return result.getRequestedTaskPaths();
            }

            @Override
            public List<String> getExcludedTaskPaths() {
                return result.getExcludedTaskPaths();
            }

            @Override
            public List<CalculateTaskGraphBuildOperationType.PlannedTask> getTaskPlan() {
                return taskPlan;
            }

            // Declared without @Override, so it stays valid against interface versions that lack
            // this method. Any caller asking for an execution plan gets
            // UnsupportedOperationException.
            public List<CalculateTaskGraphBuildOperationType.PlannedNode> getExecutionPlan(Set<NodeIdentity.NodeType> types) {
                throw new UnsupportedOperationException();
            }
        };
    }

}
