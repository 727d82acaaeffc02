/*
 * Decorates a build-operation notification listener for one specific Gradle version. On that
 * version, finished notifications that carry a task-graph calculation result reach the delegate
 * with a result whose task plan was read once up front. wrap makes the choice at setup. started
 * and progress always pass straight through, and finished swaps in a wrapper only for that result
 * type.
 */
package com.torronix.scan.plugin.internal.operations;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.known.KnownGradleVersions;
import com.torronix.nullability.Nullable;

import java.util.List;

import org.gradle.internal.operations.notify.BuildOperationFinishedNotification;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;
import org.gradle.internal.operations.notify.BuildOperationProgressNotification;
import org.gradle.internal.operations.notify.BuildOperationStartedNotification;
import org.gradle.internal.taskgraph.CalculateTaskGraphBuildOperationType;

final class TaskGraphNotifier implements BuildOperationNotificationListener {

	/**
	 * The base version must match exactly: only TASK_PLAN_COPY_VERSION gets the decorator. Any
	 * other base version, older or newer, gets the delegate itself with no extra layer.
	 */
	static BuildOperationNotificationListener wrap(BuildAgentVersion gradleVersion, BuildOperationNotificationListener delegate) {
		if (gradleVersion.getBaseVersion().equals(KnownGradleVersions.TASK_PLAN_COPY_VERSION)) {
			return new TaskGraphNotifier(delegate);
		} else {
			return delegate;
		}
	}

	private final BuildOperationNotificationListener delegate;

	private TaskGraphNotifier(BuildOperationNotificationListener delegate) {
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
		// instanceof is false for a null result, so notifications without a result are forwarded
		// unchanged.
		if (notification.getNotificationOperationResult() instanceof CalculateTaskGraphBuildOperationType.Result) {
			notification = wrapFinished(notification, (CalculateTaskGraphBuildOperationType.Result) notification.getNotificationOperationResult());
		}
		delegate.finished(notification);
	}

	private static BuildOperationFinishedNotification wrapFinished(BuildOperationFinishedNotification original, CalculateTaskGraphBuildOperationType.Result result) {
		// The copy is made before the delegate sees the notification, so the original getTaskPlan
		// is called once per task-graph notification.
		CalculateTaskGraphBuildOperationType.Result copiedResult = copyResult(result);
		// Every other getter forwards to the original on each call; only the operation result is
		// replaced.
		return new BuildOperationFinishedNotification() {
			@Override
			public Object getNotificationOperationId() {
				return original.getNotificationOperationId();
			}

			@Override
			@Nullable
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
				return copiedResult;
			}

			@Override
			public Throwable getNotificationOperationFailure() {
				return original.getNotificationOperationFailure();
			}
		};
	}

	private static CalculateTaskGraphBuildOperationType.Result copyResult(CalculateTaskGraphBuildOperationType.Result result) {
		// the task plan is read once here and the same list is handed out afterwards
		List<CalculateTaskGraphBuildOperationType.PlannedTask> taskPlan = result.getTaskPlan();
		// Requested and excluded paths are still read from the original result on each call; only
		// the plan is captured.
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
		};
	}

}
