/*
 * Turns three task build operations, execution, registration and realization, into event model
 * records sent to the EventSink. Each start listener builds a TaskKey from build path, task path
 * and task id, registers a TaskIdEntry in the operation context, and sends a started event with
 * that id. The matching finish listener reads the entry back and sends a finished event. Task
 * execution also registers output and deprecation owner references under the decimal task id. It
 * maps the Gradle result to a TaskOutcome_1 with cacheability and origin details.
 */
package com.torronix.scan.plugin.internal.taskevents;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_6;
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
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.listeners.operation.OperationContext;
import com.torronix.scan.plugin.internal.listeners.operation.ServiceProgressContext;

import java.util.Collections;

import org.gradle.api.internal.tasks.RealizeTaskBuildOperationType;
import org.gradle.api.internal.tasks.RegisterTaskBuildOperationType;
import org.gradle.api.internal.tasks.execution.ExecuteTaskBuildOperationType;
import org.jetbrains.annotations.NotNull;

final class TaskExecutionEvents {

    static void registerTaskEvents(EventSink eventSink, ListenerFactory operations, IdStore<TaskKey> taskIdStore) {
        operations.createListenerFor(ExecuteTaskBuildOperationType.class)
            .onStart((context, details) -> {
                final Timestamp timestamp = context.getDetails();
                final TaskKey key = TaskKey.of(details.getBuildPath(), details.getTaskPath(), details.getTaskId());
                // The id comes from getOrAssignId on the shared store, the same call
                // TaskGraphEvents makes for planned tasks with the same three key fields.
                final long taskId = context.registerService(
                    new TaskIdEntry(taskIdStore, key, taskIdStore.getOrAssignId(key))
                ).getId();
                // The output owner and deprecation owner references are registered under the id's
                // decimal string, so task id 42 becomes "42".
                recordOutputOwner(taskId, context);
                final String ownerIdString = Long.toString(taskId);
                context.registerService(new DeprecatedUsageOwnerRef_1_0(DeprecatedUsageOwnerRefType_1.TASK, ownerIdString));
                eventSink.send(timestamp, new TaskStarted_1_5(
                    taskId,
                    details.getBuildPath(),
                    details.getTaskPath(),
                    details.getTaskClass().getName()
                ));
            })
            .onFinish((context, details, result, failure) -> {
                // Reaching finish with neither a result nor a failure breaks the listener's
                // assumption and throws instead of sending an event.
                if (result == null && failure == null) {
                    throw new IllegalStateException("Task finished without result or failure");
                }
                // A null result, which after the check above implies a failure, yields the fixed
                // failed record; with a result present, a non-null failure still forces FAILED
                // inside taskFinished.
                eventSink.send(context.getServices(), result == null
                    ? failedTaskFinished(context, details)
                    : taskFinished(context, details, result, failure != null)
                );
            });

        operations.createListenerFor(RegisterTaskBuildOperationType.class)
            .onStart((context, details) -> {
                // Registration uses the two-argument TaskIdEntry constructor and leaves the id to
                // the StoredValue constructor, rather than calling getOrAssignId first as
                // execution and realization do.
                final long id = context.registerService(
                    new TaskIdEntry(taskIdStore, TaskKey.of(details.getBuildPath(), details.getTaskPath(), details.getTaskId()))
                ).getId();
                eventSink.send(context.getDetails(), new TaskRegistrationStarted_1_0(id, details.getBuildPath(), details.getTaskPath()));
            })
            .onFinish((context, details, result, failure) -> {
                // Reads back the entry registered by onStart for the same operation.
                final long id = context.getService(TaskIdEntry.class).getId();
                eventSink.send(context.getServices(), new TaskRegistrationFinished_1_0(id));
            });

        operations.createListenerFor(RealizeTaskBuildOperationType.class)
            .onStart((context, details) -> {
                final Timestamp timestamp = context.getDetails();
                final TaskKey key = TaskKey.of(details.getBuildPath(), details.getTaskPath(), details.getTaskId());
                final long id = context.registerService(
                    new TaskIdEntry(taskIdStore, key, taskIdStore.getOrAssignId(key))
                ).getId();
                // isEager and isReplacement are copied straight from the Gradle details.
                final TaskRealizationStarted_1_0 eventData = new TaskRealizationStarted_1_0(
                    id, details.getBuildPath(), details.getTaskPath(), details.isEager(), details.isReplacement()
                );
                eventSink.send(timestamp, eventData);
            })
            .onFinish((context, details, result, failure) -> {
                long id = context.getService(TaskIdEntry.class).getId();
                eventSink.send(context.getServices(), new TaskRealizationFinished_1_0(id));
            });
    }

    /**
     * Used when there is no result: outcome FAILED, no skip message, not cacheable, category
     * "UNKNOWN", no origin build or time, actionable true and no up-to-date messages.
     */
    private static TaskFinished_1_6 failedTaskFinished(OperationContext context, ExecuteTaskBuildOperationType.Details details) {
        return new TaskFinished_1_6(
            context.getService(TaskIdEntry.class).getId(),
            details.getTaskPath(),
            TaskOutcome_1.FAILED,
            null,
            false,
            "UNKNOWN",
            "Cacheability was not determined",
            null,
            null,
            true,
            Collections.emptyList()
        );
    }

    /**
     * Cacheable is true exactly when the result gives no caching-disabled reason message. The skip
     * message is kept only for AVOIDED_FOR_UNKNOWN_REASON, because each other outcome already
     * stands for its known message.
     */
    @NotNull
    private static TaskFinished_1_6 taskFinished(OperationContext context, ExecuteTaskBuildOperationType.Details details, ExecuteTaskBuildOperationType.Result result, boolean failed) {
        TaskOutcome_1 outcome = toTaskOutcome(result, failed);
        String skipMessage = outcome == TaskOutcome_1.AVOIDED_FOR_UNKNOWN_REASON
            ? result.getSkipMessage()
            : null;
        return new TaskFinished_1_6(
            context.getService(TaskIdEntry.class).getId(),
            details.getTaskPath(),
            outcome,
            skipMessage,
            result.getCachingDisabledReasonMessage() == null,
            result.getCachingDisabledReasonCategory(),
            result.getCachingDisabledReasonMessage(),
            result.getOriginBuildInvocationId(),
            result.getOriginExecutionTime(),
            result.isActionable(),
            ObjectSerializer.immutableCopy(result.getUpToDateMessages())
        );
    }

    /**
     * Registers an OutputOwnerRef_1_0 of type TASK under the id's decimal string, the same
     * encoding used for the deprecation owner reference.
     */
    private static void recordOutputOwner(Long taskId, ServiceProgressContext context) {
        final String encodedLong = Long.toString(taskId);
        context.registerService(
            new OutputOwnerRef_1_0(OutputOwnerRefType_1.TASK, encodedLong)
        );
    }

    /**
     * Failure wins over any skip message. Otherwise a null skip message means SUCCESS and the four
     * known messages map to their outcomes. Any other non-null text becomes
     * AVOIDED_FOR_UNKNOWN_REASON, and taskFinished then keeps that text as the skip message.
     */
    private static TaskOutcome_1 toTaskOutcome(ExecuteTaskBuildOperationType.Result result, boolean failure) {
        if (failure) {
            return TaskOutcome_1.FAILED;
        }

        String skipMessage = result.getSkipMessage();
        if (skipMessage == null) {
            return TaskOutcome_1.SUCCESS;
        }
        // A switch on a String compares with equals, so matching is case-sensitive: "up-to-date"
        // falls through to the default.
        switch (skipMessage) {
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

    private TaskExecutionEvents() {
    }
}
