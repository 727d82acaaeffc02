/*
 * Registers listeners for three task operations: execution, registration and realization. Each
 * start builds a TaskKey from the build path, task path and task id, and registers a
 * TaskIdStoreEntry on the operation context to get the task's id from the shared store. It then
 * sends a started event; each finish reads that entry back and sends a finished event. Execution
 * start also registers output and deprecation owner references carrying the task id. Realization
 * adds a deprecation owner only when none is found. The execution finished event takes its
 * outcome, avoidance reason, cacheability and skip reason from the operation result and from
 * whether a failure was reported.
 */
package com.torronix.scan.plugin.internal.task;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.features.BuildAgentFeatures;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_7;
import com.torronix.scan.eventmodel.gradle.TaskRealizationFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TaskRealizationStarted_1_0;
import com.torronix.scan.eventmodel.gradle.TaskRegistrationFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TaskRegistrationStarted_1_0;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_5;
import com.torronix.scan.eventmodel.gradle.deprecation.DeprecatedUsageOwnerRefType_1;
import com.torronix.scan.eventmodel.gradle.deprecation.DeprecatedUsageOwnerRef_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRefType_1;
import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRef_1_0;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.id.IdStore;
import com.torronix.scan.plugin.internal.operations.listener.OperationFinishContext;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.operations.listener.OperationStartContext;

import java.util.Collections;

import org.gradle.api.internal.tasks.RealizeTaskBuildOperationType;
import org.gradle.api.internal.tasks.RegisterTaskBuildOperationType;
import org.gradle.api.internal.tasks.execution.ExecuteTaskBuildOperationType;

final class TaskLifecycleEvents {

    static void registerLifecycleEvents(final EventSink eventSink, ListenerFactory operations, IdStore<TaskKey> taskIdStore, BuildToolVersion gradleVersion) {
        //region Execute Task

        operations.createListenerFor(ExecuteTaskBuildOperationType.class)
            .onStart((context, details) -> {
                // The event time comes from the context; the lambda's details argument supplies
                // the task data.
                Timestamp timestamp = context.getDetails();

                TaskKey taskKey = TaskKey.of(details.getBuildPath(), details.getTaskPath(), details.getTaskId());
                // Execution and realization look up the stored id for the key and pass it to the
                // entry, while registration passes the key alone.
                long storedId = taskIdStore.idOf(taskKey);
                // The finish handler, and the action and mutation listeners, read this registered
                // entry back.
                long taskEntryId = context.registerService(new TaskIdStoreEntry(taskIdStore, taskKey, storedId)).resolveId();

                addOutputOwner(taskEntryId, context);

                // Task deprecation usages
                String taskIdString = Long.toString(taskEntryId);
                context.registerService(
                    new DeprecatedUsageOwnerRef_1_0(DeprecatedUsageOwnerRefType_1.TASK, taskIdString)
                );

                // Task execution events
                eventSink.send(timestamp, new TaskStarted_1_5(taskEntryId,
                    details.getBuildPath(),
                    details.getTaskPath(),
                    details.getTaskClass().getName()));
            })
            .onFinish((context, details, result, error) -> {
                // Both missing raises an error. A failure without a result gives the
                // unknown-outcome event. A result gives a normal finished event, marked failed
                // when an error is also present.
                if (result == null && error == null) {
                    throw new IllegalStateException("Task finished without result or failure");
                } else {
                    eventSink.send(context.getServices(),
                        result == null
                            ? unknownOutcomeFinished(context, details)
                            : finishedEvent(context, details, result, error != null, gradleVersion)
                    );
                }
            });

        //endregion

        //region Register Task

        operations.createListenerFor(RegisterTaskBuildOperationType.class)
            .onStart((context, details) -> {
                TaskKey taskKey = TaskKey.of(details.getBuildPath(), details.getTaskPath(), details.getTaskId());
                // The finish handler depends on this entry being registered here at start.
                long taskEntryId = context.registerService(new TaskIdStoreEntry(taskIdStore, taskKey)).resolveId();

                eventSink.send(context.getDetails(),
                    new TaskRegistrationStarted_1_0(taskEntryId, details.getBuildPath(), details.getTaskPath())
                );
            })
            .onFinish((context, details, result, failure) -> {
                long taskId = context.getService(TaskIdStoreEntry.class).resolveId();
                eventSink.send(context.getServices(),
                    new TaskRegistrationFinished_1_0(taskId)
                );
            });

        //endregion

        //region Realize Task

        operations.createListenerFor(RealizeTaskBuildOperationType.class)
            .onStart((context, details) -> {
                Timestamp timestamp = context.getDetails();
                TaskKey taskKey = TaskKey.of(details.getBuildPath(), details.getTaskPath(), details.getTaskId());
                long storedId = taskIdStore.idOf(taskKey);
                long taskEntryId = context.registerService(new TaskIdStoreEntry(taskIdStore, taskKey, storedId)).resolveId();
                // Keeps any deprecation owner already found from this context instead of adding a
                // second one.
                if (context.findService(DeprecatedUsageOwnerRef_1_0.class) == null) {
                    context.registerService(
                        new DeprecatedUsageOwnerRef_1_0(DeprecatedUsageOwnerRefType_1.TASK, Long.toString(taskEntryId))
                    );
                }
                eventSink.send(timestamp,
                    new TaskRealizationStarted_1_0(taskEntryId, details.getBuildPath(), details.getTaskPath(), details.isEager(), details.isReplacement())
                );
            })
            .onFinish((context, details, result, failure) -> {
                long taskId = context.getService(TaskIdStoreEntry.class).resolveId();
                eventSink.send(context.getServices(),
                    new TaskRealizationFinished_1_0(taskId)
                );
            });

        //endregion
    }

    /**
     * Reports FAILED, not cacheable, category UNKNOWN, actionable, with no up-to-date messages and
     * null avoidance reason, origin data and skip reason.
     */
    private static TaskFinished_1_7 unknownOutcomeFinished(OperationFinishContext context, ExecuteTaskBuildOperationType.Details details) {
        return new TaskFinished_1_7(
            context.getService(TaskIdStoreEntry.class).resolveId(),
            details.getTaskPath(),
            TaskOutcome_1.FAILED,
            null,
            false,
            "UNKNOWN",
            "Cacheability was not determined",
            null,
            null,
            true,
            Collections.<String>emptyList(),
            null
        );
    }

    private static TaskFinished_1_7 finishedEvent(final OperationFinishContext context, final ExecuteTaskBuildOperationType.Details details, final ExecuteTaskBuildOperationType.Result result, boolean failed, BuildToolVersion gradleVersion) {
        TaskOutcome_1 outcome = outcomeOf(result, failed);
        // An avoidance reason is carried only for unrecognized skip messages. E.g. skip message
        // CUSTOM gives AVOIDED_FOR_UNKNOWN_REASON with reason CUSTOM, while UP-TO-DATE gives null.
        String avoidanceReason = outcome == TaskOutcome_1.AVOIDED_FOR_UNKNOWN_REASON
            ? result.getSkipMessage()
            : null;

        // The skip reason message is read only when the Gradle version supports the
        // resolve-task-mutations operation.
        String skipReason = gradleVersion.isAtLeast(BuildAgentFeatures.RESOLVE_TASK_MUTATIONS_OPERATION)
            ? result.getSkipReasonMessage()
            : null;

        // The task is reported cacheable exactly when the result has no caching-disabled reason
        // message.
        return new TaskFinished_1_7(
            context.getService(TaskIdStoreEntry.class).resolveId(),
            details.getTaskPath(),
            outcome,
            avoidanceReason,
            result.getCachingDisabledReasonMessage() == null,
            result.getCachingDisabledReasonCategory(),
            result.getCachingDisabledReasonMessage(),
            result.getOriginBuildInvocationId(),
            result.getOriginExecutionTime(),
            result.isActionable(),
            CollectionUtils.copyOf(result.getUpToDateMessages()),
            skipReason
        );
    }

    /**
     * Registers the task id as the owner of outputs on this operation's context.
     */
    private static void addOutputOwner(Long taskEntryId, OperationStartContext context) {
        String taskIdString = Long.toString(taskEntryId);
        context.registerService(
            new OutputOwnerRef_1_0(OutputOwnerRefType_1.TASK, taskIdString)
        );
    }

    private static TaskOutcome_1 outcomeOf(ExecuteTaskBuildOperationType.Result result, boolean failed) {
        // A failure wins over any skip message, e.g. a failed task whose result says UP-TO-DATE is
        // still FAILED.
        if (failed) {
            return TaskOutcome_1.FAILED;
        } else {
            String avoided = result.getSkipMessage();
            // A null skip message means the task ran, so the outcome is SUCCESS.
            if (avoided == null) {
                return TaskOutcome_1.SUCCESS;
            } else {
                // Only these four exact strings map to known outcomes; the match is
                // case-sensitive.
                switch (avoided) {
                    case "UP-TO-DATE":
                        return TaskOutcome_1.UP_TO_DATE;
                    case "FROM-CACHE":
                        return TaskOutcome_1.FROM_CACHE;
                    case "SKIPPED":
                        return TaskOutcome_1.SKIPPED;
                    case "NO-SOURCE":
                        return TaskOutcome_1.NO_SOURCE;
                    default:
                        return TaskOutcome_1.AVOIDED_FOR_UNKNOWN_REASON;
                }
            }
        }
    }

    private TaskLifecycleEvents() {}
}
