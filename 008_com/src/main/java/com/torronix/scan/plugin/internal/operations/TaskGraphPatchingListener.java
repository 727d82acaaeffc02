/*
 * Wraps a notification listener so that, for one build tool version only, each finished
 * notification carrying a task graph calculation result is replaced by a copy whose result holds
 * the task plan as it stood at that moment. Every other call and notification goes to the delegate
 * unchanged. Because OperationListeners adds this layer outermost, the plan is read on the thread
 * that delivers the notification, before any deferral or worker hand-off.
 */
package com.torronix.scan.plugin.internal.operations;

import com.torronix.nullability.Nullable;

import java.util.List;
import java.util.Set;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.known.Versions;
import org.gradle.internal.operations.notify.BuildOperationFinishedNotification;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;
import org.gradle.internal.operations.notify.BuildOperationProgressNotification;
import org.gradle.internal.operations.notify.BuildOperationStartedNotification;
import org.gradle.internal.taskgraph.CalculateTaskGraphBuildOperationType;
import org.gradle.internal.taskgraph.NodeIdentity;

final class TaskGraphPatchingListener implements BuildOperationNotificationListener {

    private final BuildOperationNotificationListener delegate;

    static BuildOperationNotificationListener wrap(BuildToolVersion gradleVersion, BuildOperationNotificationListener delegate) {
        // Only a major and minor version equal to Versions.VERSION_6_2 gets the wrapper; for any
        // other version the delegate itself is returned and no layer is added.
        if (gradleVersion.majorAndMinor().equals(Versions.VERSION_6_2)) {
            return new TaskGraphPatchingListener(delegate);
        } else {
            return delegate;
        }
    }

    private TaskGraphPatchingListener(BuildOperationNotificationListener delegate) {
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
        // The instanceof test also fails on a null result, so operations without a result pass
        // through untouched.
        if (notification.getNotificationOperationResult() instanceof CalculateTaskGraphBuildOperationType.Result) {
            notification = patchFinished(notification, (CalculateTaskGraphBuildOperationType.Result) notification.getNotificationOperationResult());
        }
        // The delegate receives either the original or the patched notification, never both.
        delegate.finished(notification);
    }

    private static BuildOperationFinishedNotification patchFinished(BuildOperationFinishedNotification notification, CalculateTaskGraphBuildOperationType.Result result) {
        CalculateTaskGraphBuildOperationType.Result patchedResult = patchResult(result);

        // Every getter except the result forwards to the original notification on each call.
        return new BuildOperationFinishedNotification() {
            @Override
            public Object getNotificationOperationId() {
                return notification.getNotificationOperationId();
            }

            @Nullable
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
                return patchedResult;
            }

            @Override
            public Throwable getNotificationOperationFailure() {
                return notification.getNotificationOperationFailure();
            }
        };
    }

    // The task plan is read once, when the operation finishes, and reused afterwards.
    private static CalculateTaskGraphBuildOperationType.Result patchResult(CalculateTaskGraphBuildOperationType.Result result) {
        List<CalculateTaskGraphBuildOperationType.PlannedTask> taskPlan = result.getTaskPlan();
        // Only getTaskPlan is fixed; the requested and excluded task paths and the execution plan
        // are still fetched from the original result on every call.
        return new CalculateTaskGraphBuildOperationType.Result() {
            @Override
            public List<String> getRequestedTaskPaths() {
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
                return result.getExecutionPlan(types);
            }
        };
    }

}
