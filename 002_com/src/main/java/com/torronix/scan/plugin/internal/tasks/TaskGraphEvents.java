/*
 * Emits task graph events from two Gradle build operations: task graph calculation and the
 * whenReady notification. Each started callback attaches an id holder to the operation context and
 * emits a started event. The matching completion callback reads that attachment back, so both
 * events carry the same graph id. After a successful calculation, when the Gradle version supports
 * planned tasks, each planned task is emitted once, with its dependency and ordering links turned
 * into ids from the shared task id store.
 */
package com.torronix.scan.plugin.internal.tasks;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.gradle.GradleVersions;
import com.torronix.scan.eventmodel.gradle.PlannedTask_1_0;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationFinished_1_1;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationStarted_1_1;
import com.torronix.scan.eventmodel.gradle.TaskGraphWhenReadyExecutionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TaskGraphWhenReadyExecutionStarted_1_0;
import com.torronix.scan.plugin.internal.capture.BuildIdAttachment;
import com.torronix.scan.plugin.internal.capture.BuildPath;
import com.torronix.scan.plugin.internal.collections.Lists;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.clock.Timestamp;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdStores;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationListenerRegistry;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.gradle.execution.taskgraph.NotifyTaskGraphWhenReadyBuildOperationType;
import org.gradle.internal.taskgraph.CalculateTaskGraphBuildOperationType;
import org.gradle.internal.taskgraph.CalculateTaskGraphBuildOperationType.PlannedTask;
import org.gradle.internal.taskgraph.CalculateTaskGraphBuildOperationType.TaskIdentity;

public class TaskGraphEvents {
    public static void registerTaskGraphListeners(EventSink eventSink, BuildOperationListenerRegistry operationListener, IdStore<TaskRef> taskIds, BuildAgentVersion gradleVersion) {
        // Checked once when the listeners are registered; the lambdas capture the answer instead
        // of checking the version per operation.
        boolean plannedTasksSupported = gradleVersion.isAtLeast(GradleVersions.PLANNED_TASKS);

        // Shared by every calculation operation these listeners handle, so a task appearing in
        // several task plans is emitted only the first time it is seen.
        final Set<Long> seenPlannedTasks = new HashSet<Long>();

        // Capture the graph
        final IdStore calcTaskIds = IdStores.create();
        operationListener.forType(CalculateTaskGraphBuildOperationType.class)
            .onStarted((context, details) -> {
                Timestamp timestamp = context.startTime();
                String buildPath = details.getBuildPath();
                // The attachment stays on the operation context; onSuccess fetches it by class to
                // emit the finished event with the same graph id.
                long taskGraphId = context.attach(new TaskGraphIdAttachment(BuildPath.of(buildPath), calcTaskIds)).getId();
                eventSink.emit(
                    timestamp,
                    new TaskGraphCalculationStarted_1_1(taskGraphId, buildPath)
                );
            })
            .onSuccess((context, details, result) -> {
                Timestamp timestamp = context.finishTime();
                long taskGraphId = context.getAttached(TaskGraphIdAttachment.class).getCompletedId();

                if (plannedTasksSupported) {
                    // Planned task events use the same timestamp as the finish event and are
                    // emitted before it.
                    PlannedTasks.emitPlannedTasks(eventSink, timestamp, taskIds, seenPlannedTasks, result.getTaskPlan());
                }

                eventSink.emit(
                    timestamp,
                    new TaskGraphCalculationFinished_1_1(
                        taskGraphId,
                        result.getRequestedTaskPaths(),
                        result.getExcludedTaskPaths()
                    )
                );
            });

        final IdStore whenReadyIds = IdStores.create();
        operationListener.forType(NotifyTaskGraphWhenReadyBuildOperationType.class)
            .onStarted((context, details) -> {
                Timestamp timestamp = context.startTime();

                // Uses the generic BuildIdAttachment rather than TaskGraphIdAttachment; onFinished
                // below looks it up by that class.
                long taskGraphId = context.attach(new BuildIdAttachment(whenReadyIds, BuildPath.of(details.getBuildPath()))).getId();

                eventSink.emit(
                    timestamp,
                    new TaskGraphWhenReadyExecutionStarted_1_0(taskGraphId, details.getBuildPath())
                );
            })
            .onFinished((context, details, result, failure) -> {
                // The failure argument is not inspected; the finished event carries only the graph
                // id.
                Timestamp timestamp = context.finishTime();

                long taskGraphId = context.getAttached(BuildIdAttachment.class).getCompletedId();
                eventSink.emit(
                    timestamp,
                    new TaskGraphWhenReadyExecutionFinished_1_0(taskGraphId)
                );
            });
    }

    /**
     * Converts the task plan into PlannedTask events, resolving every TaskIdentity through the
     * shared task id store.
     */
    private static final class PlannedTasks {
        private static void emitPlannedTasks(EventSink eventSink, Timestamp timestamp, IdStore<TaskRef> taskIds, Set<Long> seenPlannedTasks, List<PlannedTask> taskPlan) {
            for (PlannedTask plannedTask : taskPlan) {
                TaskIdentity identity = plannedTask.getTask();
                long taskId = getTaskId(taskIds, identity);
                // Set.add returns false for a task id already present, so duplicates are skipped;
                // the dependency lists may still refer to tasks that have not been emitted yet.
                if (seenPlannedTasks.add(taskId)) {
                    eventSink.emit(timestamp,
                        new PlannedTask_1_0(
                            taskId,
                            identity.getBuildPath(),
                            identity.getTaskPath(),
                            mapTaskIds(taskIds, plannedTask.getDependencies()),
                            mapTaskIds(taskIds, plannedTask.getMustRunAfter()),
                            mapTaskIds(taskIds, plannedTask.getShouldRunAfter()),
                            mapTaskIds(taskIds, plannedTask.getFinalizedBy())
                        )
                    );
                }
            }
        }

        private static List<Long> mapTaskIds(final IdStore<TaskRef> taskIds, List<TaskIdentity> identities) {
            // Resulting ids keep the order of the given identities.
            return Lists.map(identities, input -> getTaskId(taskIds, input));
        }

        /**
         * Uses the same store that TaskOperationEvents uses for execution, so a planned task gets
         * the same id as the executed task with an equal TaskRef.
         */
        private static long getTaskId(IdStore<TaskRef> taskIds, TaskIdentity identity) {
            return taskIds.getId(toTaskRef(identity));
        }

        private static TaskRef toTaskRef(TaskIdentity identity) {
            return TaskRef.of(identity.getBuildPath(), identity.getTaskPath(), identity.getTaskId());
        }
    }

    /**
     * Static members only; no instances.
     */
    private TaskGraphEvents() {
    }
}
