/*
 * Decorates a build operation listener, passing started and progress notifications straight
 * through. On finish, a task graph result is replaced by a wrapper that reads the task plan once
 * up front and throws UnsupportedOperationException for execution plan queries; every other
 * notification reaches the delegate untouched. The wrapper is installed only when the normalized
 * Gradle version equals the task graph result feature version, and otherwise the delegate itself
 * is returned with no extra layer.
 */
package com.torronix.scan.plugin.internal.operations;

import java.util.List;
import java.util.Set;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.releases.BuildFeature;
import org.gradle.internal.operations.notify.BuildOperationFinishedNotification;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;
import org.gradle.internal.operations.notify.BuildOperationProgressNotification;
import org.gradle.internal.operations.notify.BuildOperationStartedNotification;
import org.gradle.internal.taskgraph.CalculateTaskGraphBuildOperationType;
import org.gradle.internal.taskgraph.NodeIdentity;

// For one specific Gradle version, replaces task graph results with a copy that reads the task plan
// eagerly and does not support querying the execution plan.
final class TaskGraphCompatListener implements BuildOperationNotificationListener {
    private final BuildOperationNotificationListener delegate;

    static BuildOperationNotificationListener wrapIfAffected(BuildToolVersion gradleVersion, BuildOperationNotificationListener delegate) {
        // Uses equals, not isAtLeast, so both newer and older versions get the plain delegate; the
        // version is normalized before the comparison.
        if (gradleVersion.normalize().equals(BuildFeature.TASK_GRAPH_RESULT)) {
            return new TaskGraphCompatListener(delegate, gradleVersion);
        } else {
            return delegate;
        }
    }

    private TaskGraphCompatListener(BuildOperationNotificationListener delegate, BuildToolVersion gradleVersion) {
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
        // A null result fails the instanceof check, so such notifications pass through unchanged.
        if (notification.getNotificationOperationResult() instanceof CalculateTaskGraphBuildOperationType.Result) {
            notification = withTaskGraphResult(notification, (CalculateTaskGraphBuildOperationType.Result) notification.getNotificationOperationResult());
        }
        delegate.finished(notification);
    }

    /**
     * Builds a copy by delegation: every getter forwards to the original notification except the
     * result.
     */
    private static BuildOperationFinishedNotification withTaskGraphResult(BuildOperationFinishedNotification notification, CalculateTaskGraphBuildOperationType.Result result) {
        // Wrapped here, once per notification, so the task plan is read when the operation
        // finishes rather than when a consumer asks for it.
        CalculateTaskGraphBuildOperationType.Result taskGraphResult = wrapTaskGraphResult(result);
        return new BuildOperationFinishedNotification() {
            @Override
            public Object getNotificationOperationId() {
                return notification.getNotificationOperationId();
            }

            @Override
            public Object getNotificationOperationParentId() {
                return notification.getNotificationOperationParentId();
            }

            @Override
            public long getNotificationOperationFinishedTimestamp() {
                return notification.getNotificationOperationFinishedTimestamp();
            }

            @Override
            public Object getNotificationOperationDetails() {
                return notification.getNotificationOperationDetails();
            }

            @Override
            public Object getNotificationOperationResult() {
                return taskGraphResult;
            }

            @Override
            public Throwable getNotificationOperationFailure() {
                return notification.getNotificationOperationFailure();
            }
        };
    }

    private static CalculateTaskGraphBuildOperationType.Result wrapTaskGraphResult(CalculateTaskGraphBuildOperationType.Result result) {
        // Raw List holding the plan as read at this point; the wrapper's getTaskPlan returns this
        // same list on every call instead of asking the original result again.
        List taskPlan = result.getTaskPlan();
        return new CalculateTaskGraphBuildOperationType.Result() {
            @Override
            public List<String> getRequestedTaskPaths() {
                // Requested and excluded paths are still read from the original result on each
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

            @Override
            public List<CalculateTaskGraphBuildOperationType.PlannedNode> getExecutionPlan(Set<NodeIdentity.NodeType> types) {
                // Throws for any set of node types, so consumers must not query the execution plan
                // of a wrapped result.
                throw new UnsupportedOperationException();
            }
        };
    }
}
