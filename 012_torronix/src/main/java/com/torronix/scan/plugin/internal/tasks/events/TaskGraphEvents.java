/*
 * Turns task graph calculation and when-ready notification operations into started and finished
 * events. On calculation start, a key derived from the build path is attached and its id goes into
 * the started event. On finish, that id is released; on newer Gradle versions one planned-task
 * event is emitted per task not reported before, and then the finished event carries the requested
 * and excluded paths and the stored failure. When-ready notifications follow the same
 * attach-on-start, release-on-finish pattern with their own id store.
 */
package com.torronix.scan.plugin.internal.tasks.events;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.gradle.GradleVersion;
import com.torronix.scan.eventmodel.gradle.PlannedTask_1_0;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationFinished_1_2;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationStarted_1_1;
import com.torronix.scan.eventmodel.gradle.TaskGraphWhenReadyExecutionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TaskGraphWhenReadyExecutionStarted_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.clock.ClockSnapshot;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdTable;
import com.torronix.scan.plugin.internal.m.listener.BuildOperations;
import com.torronix.scan.plugin.internal.m.listener.OperationFinishedListener;
import com.torronix.scan.plugin.internal.m.listener.OperationStartedListener;
import com.torronix.scan.plugin.internal.tasks.BuildPathKeys;
import com.torronix.scan.plugin.internal.tasks.TaskGraphWhenReadyKey;
import com.torronix.scan.plugin.internal.tasks.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.util.ListMapper;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.ToLongFunction;

import org.gradle.execution.taskgraph.NotifyTaskGraphWhenReadyBuildOperationType;
import org.gradle.internal.taskgraph.CalculateTaskGraphBuildOperationType;

public class TaskGraphEvents {

    private static final class PlannedTaskEvents {

        /**
         * Uses the calculation's finish timestamp for every planned task. The task itself and each
         * of its dependency, must-run-after, should-run-after and finalized-by references are
         * resolved through taskIdStore, so a referenced task gets its id even before its own
         * planned event is emitted.
         */
        private static void emitPlannedTasks(EventSink eventSink, ClockSnapshot timestamp, IdStore<TaskKey> taskIdStore, Set<Long> seenPlannedTasks, List<CalculateTaskGraphBuildOperationType.PlannedTask> plannedTasks) {
            for (CalculateTaskGraphBuildOperationType.PlannedTask task : plannedTasks) {
                CalculateTaskGraphBuildOperationType.TaskIdentity identity = task.getTask();
                long id = taskId(taskIdStore, identity);
                // A task planned by several graph calculations is reported only once.
                if (seenPlannedTasks.add(id)) {
                    eventSink.emit(timestamp, new PlannedTask_1_0(
                            id,
                            identity.getBuildPath(),
                            identity.getTaskPath(),
                            taskIds(taskIdStore, task.getDependencies()),
                            taskIds(taskIdStore, task.getMustRunAfter()),
                            taskIds(taskIdStore, task.getShouldRunAfter()),
                            taskIds(taskIdStore, task.getFinalizedBy())
                    ));
                }
            }
        }

        /**
         * Maps identities to ids in list order through ListMapper, with the mapping function made
         * Serializable like the listeners.
         */
        private static List<Long> taskIds(IdStore<TaskKey> taskIdStore, List<CalculateTaskGraphBuildOperationType.TaskIdentity> identities) {
            return ListMapper.mapToLong(identities, (ToLongFunction<CalculateTaskGraphBuildOperationType.TaskIdentity> & Serializable) identity -> taskId(taskIdStore, identity));
        }

        /**
         * The key is built from the same three values, build path, task path and task id, that
         * TaskLifecycleEvents passes to TaskKey.of.
         */
        private static long taskId(IdStore<TaskKey> taskIdStore, CalculateTaskGraphBuildOperationType.TaskIdentity identity) {
            return taskIdStore.idFor(toTaskKey(identity));
        }

        private static TaskKey toTaskKey(CalculateTaskGraphBuildOperationType.TaskIdentity identity) {
            return TaskKey.of(identity.getBuildPath(), identity.getTaskPath(), identity.getTaskId());
        }
    }

    public static void register(EventSink eventSink, BuildOperations buildOperations, IdStore<TaskKey> taskIdStore, BuildAgentVersion gradleVersion, ExceptionDataStore exceptionDataStore) {
        // True for Gradle versions below TASK_PLAN_SUPPORT; in that case the finish listener never
        // reads the task plan.
        boolean isLegacyCalculateTaskGraphEvent = !gradleVersion.isAtLeast(GradleVersion.TASK_PLAN_SUPPORT);
        // Shared by all graph calculations registered here, so a task reported by one calculation
        // is skipped by every later one.
        Set<Long> seenPlannedTasks = new HashSet<>();
        // Holds the ids of graph calculations, kept apart from the task ids.
        IdStore taskGraphIds = IdTable.createDefault();
        buildOperations.forType(CalculateTaskGraphBuildOperationType.class).onStarted((OperationStartedListener<CalculateTaskGraphBuildOperationType.Details> & Serializable) (context, details) -> {
            ClockSnapshot timestamp = context.startTime();
            String buildPath = details.getBuildPath();
            // The key combines the build path, mapped through BuildPathKeys, with the graph id
            // store.
            TaskGraphCalculationKey calculationKey = new TaskGraphCalculationKey(BuildPathKeys.key(buildPath), taskGraphIds);
            long taskGraphId = context.attach(calculationKey).id();
            eventSink.emit(timestamp, new TaskGraphCalculationStarted_1_1(
                    taskGraphId,
                    buildPath
            ));
        }).onFinished((OperationFinishedListener<CalculateTaskGraphBuildOperationType.Details, CalculateTaskGraphBuildOperationType.Result> & Serializable) (context, details, result, failure) -> {
            ClockSnapshot timestamp = context.finishTime();
            // Releases the id attached at start, so the finished event matches the started event.
            long taskGraphId = context.get(TaskGraphCalculationKey.class).releaseId();
            // A null result has no plan to read, and the finished event below then gets null for
            // both path lists.
            if (!isLegacyCalculateTaskGraphEvent && result != null) {
                PlannedTaskEvents.emitPlannedTasks(eventSink, timestamp, taskIdStore, seenPlannedTasks, result.getTaskPlan());
            }
            // The failure is passed to exceptionDataStore.store on every finish, whether or not it
            // is null.
            eventSink.emit(timestamp, new TaskGraphCalculationFinished_1_2(
                    taskGraphId,
                    result != null ? result.getRequestedTaskPaths() : null,
                    result != null ? result.getExcludedTaskPaths() : null,
                    exceptionDataStore.store(failure))
            );
        });

        // A separate store, so when-ready ids do not depend on calculation ids, even for the same
        // build path.
        IdStore whenReadyIds = IdTable.createDefault();
        buildOperations.forType(NotifyTaskGraphWhenReadyBuildOperationType.class).onStarted((OperationStartedListener<NotifyTaskGraphWhenReadyBuildOperationType.Details> & Serializable) (context, details) -> {
            ClockSnapshot timestamp = context.startTime();
            long taskGraphId = context.attach(new TaskGraphWhenReadyKey(whenReadyIds, BuildPathKeys.key(details.getBuildPath()))).id();
            eventSink.emit(timestamp, new TaskGraphWhenReadyExecutionStarted_1_0(
                    taskGraphId,
                    details.getBuildPath())
            );
        }).onFinished((OperationFinishedListener<NotifyTaskGraphWhenReadyBuildOperationType.Details, NotifyTaskGraphWhenReadyBuildOperationType.Result> & Serializable) (context, details, result, failure) -> {
            ClockSnapshot timestamp = context.finishTime();
            // Uses the same release pattern as the calculation: the id attached at start is taken
            // back here.
            long taskGraphId = context.get(TaskGraphWhenReadyKey.class).releaseId();
            eventSink.emit(timestamp, new TaskGraphWhenReadyExecutionFinished_1_0(taskGraphId));
        });
    }

    private TaskGraphEvents() {
    }
}
