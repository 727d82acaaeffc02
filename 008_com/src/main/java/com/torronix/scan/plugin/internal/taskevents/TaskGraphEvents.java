/*
 * Reports task graph calculation and the when-ready notification for each build path, plus the
 * tasks each calculated plan contains. Calculation start registers a BuildPathIdEntry and sends a
 * started event. On finish the entry is disposed, planned tasks are published if the version
 * allows, and the finished event lists requested and excluded task paths. The when-ready listeners
 * follow the same start and finish pattern with a BuildPathId. Planned task ids come from the
 * caller's task id store, and a set shared by every calculation after registration stops repeats.
 */
package com.torronix.scan.plugin.internal.taskevents;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.known.Versions;
import com.torronix.scan.eventmodel.gradle.PlannedTask_1_0;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationFinished_1_1;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationStarted_1_1;
import com.torronix.scan.eventmodel.gradle.TaskGraphWhenReadyExecutionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TaskGraphWhenReadyExecutionStarted_1_0;
import com.torronix.scan.plugin.internal.build.BuildPath;
import com.torronix.scan.plugin.internal.build.BuildPathId;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.collections.LongArrayList;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.gradle.execution.taskgraph.NotifyTaskGraphWhenReadyBuildOperationType;
import org.gradle.internal.taskgraph.CalculateTaskGraphBuildOperationType;

public class TaskGraphEvents {
    public static void registerTaskGraphEvents(EventSink eventSink,
                                               ListenerFactory operations,
                                               IdStore<TaskKey> taskIdStore,
                                               BuildToolVersion gradleVersion) {
        // Checked once at registration, so with an older version the planned task events are never
        // sent.
        final boolean taskPlanDetailsAvailable = gradleVersion.isAtLeast(Versions.TASK_PLAN_DETAILS_MINIMUM);
        // Lives as long as the registered listeners, so it spans every task graph calculated after
        // this call.
        final Set<Long> seenPlannedTasks = new HashSet<>();

        // Graph calculation build path ids come from this store, a separate instance from
        // buildPathIdStore used for the when-ready notifications below.
        final IdStore<BuildPath> idStore = HashBasedIdStore.createDefault();
        operations.createListenerFor(CalculateTaskGraphBuildOperationType.class)
            .onStart((context, details) -> {
                Timestamp timestamp = context.getDetails();
                final String buildPath = details.getBuildPath();
                final long id = context.registerService(new BuildPathIdEntry(BuildPath.of(buildPath), idStore)).getId();
                eventSink.send(timestamp, new TaskGraphCalculationStarted_1_1(id, buildPath));
            })
            .onFinish((context, details, result) -> {
                Timestamp timestamp = context.getServices();
                // The id is taken from dispose, which returns it, before planned tasks and the
                // finished event are sent.
                final long id = context.getService(BuildPathIdEntry.class).dispose();
                if (taskPlanDetailsAvailable) {
                    // Planned tasks go out before the finished event and carry the finish
                    // timestamp.
                    PlannedTaskEvents.publishPlannedTasks(eventSink, timestamp, taskIdStore, seenPlannedTasks, result.getTaskPlan());
                }
                eventSink.send(
                    timestamp,
                    new TaskGraphCalculationFinished_1_1(id, result.getRequestedTaskPaths(), result.getExcludedTaskPaths())
                );
            });

        IdStore<BuildPath> buildPathIdStore = HashBasedIdStore.createDefault();
        operations.createListenerFor(NotifyTaskGraphWhenReadyBuildOperationType.class)
            .onStart((context, details) -> {
                final Timestamp timestamp = context.getDetails();
                // Uses BuildPathId with its own store rather than BuildPathIdEntry, and the finish
                // listener looks it up by that class.
                final long id = context.registerService(new BuildPathId(buildPathIdStore, BuildPath.of(details.getBuildPath())))
                    .getId();
                eventSink.send(timestamp, new TaskGraphWhenReadyExecutionStarted_1_0(id, details.getBuildPath()));
            })
            .onFinish((context, details, result, failure) -> {
                Timestamp timestamp = context.getServices();
                long id = context.getService(BuildPathId.class).dispose();
                eventSink.send(timestamp, new TaskGraphWhenReadyExecutionFinished_1_0(id));
            });
    }

    private static final class PlannedTaskEvents {
        // Each planned task is published only once, even if it appears in several task graphs.
        private static void publishPlannedTasks(EventSink eventSink, Timestamp timestamp, IdStore<TaskKey> taskIdStore, Set<Long> seenPlannedTasks, List<CalculateTaskGraphBuildOperationType.PlannedTask> plannedTasks) {
            for (CalculateTaskGraphBuildOperationType.PlannedTask plannedTask : plannedTasks) {
                final CalculateTaskGraphBuildOperationType.TaskIdentity taskIdentity = plannedTask.getTask();
                final long id = resolveTaskId(taskIdStore, taskIdentity);
                // Set.add returns false for an id already seen, so a task that appears in two
                // successive graph calculations is sent once, with the relations from its first
                // plan.
                if (seenPlannedTasks.add(id)) {
                    eventSink.send(timestamp, new PlannedTask_1_0(
                        id,
                        taskIdentity.getBuildPath(),
                        taskIdentity.getTaskPath(),
                        resolveTaskIds(taskIdStore, plannedTask.getDependencies()),
                        resolveTaskIds(taskIdStore, plannedTask.getMustRunAfter()),
                        resolveTaskIds(taskIdStore, plannedTask.getShouldRunAfter()),
                        resolveTaskIds(taskIdStore, plannedTask.getFinalizedBy())
                    ));
                }
            }
        }

        /**
         * Maps each identity to its id, keeping list order, so two dependencies yield a
         * two-element list.
         */
        private static List<Long> resolveTaskIds(IdStore<TaskKey> taskIdStore, List<CalculateTaskGraphBuildOperationType.TaskIdentity> identities) {
            return LongArrayList.fromCollection(identities, i -> resolveTaskId(taskIdStore, i));
        }

        private static long resolveTaskId(IdStore<TaskKey> taskIdStore, CalculateTaskGraphBuildOperationType.TaskIdentity identity) {
            return taskIdStore.getOrAssignId(toTaskKey(identity));
        }

        /**
         * Uses the same three fields as TaskExecutionEvents, so a planned task and its execution
         * build equal keys.
         */
        private static TaskKey toTaskKey(CalculateTaskGraphBuildOperationType.TaskIdentity identity) {
            return TaskKey.of(identity.getBuildPath(), identity.getTaskPath(), identity.getTaskId());
        }
    }

    private TaskGraphEvents() {
    }
}
