/*
 * Ties output produced while a task's mutations are resolved to that task. When such an operation
 * starts, the listener attaches a task operation context whose id comes from the shared task
 * store, plus an output owner reference naming that id. No event is emitted, and nothing happens
 * on finish.
 */
package com.torronix.scan.plugin.internal.tasks.events;

import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRefType_1;
import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRef_1_0;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.m.listener.BuildOperations;
import com.torronix.scan.plugin.internal.m.listener.OperationStartedListener;

import java.io.Serializable;

import org.gradle.api.internal.tasks.execution.ResolveTaskMutationsBuildOperationType;

final class TaskMutationsEvents {

    static void register(BuildOperations buildOperations, IdStore<TaskKey> taskIdStore) {
        buildOperations.forType(ResolveTaskMutationsBuildOperationType.class)
            .onStarted((OperationStartedListener<ResolveTaskMutationsBuildOperationType.Details> & Serializable) (context, details) -> {
                TaskKey taskKey = TaskKey.of(details.getBuildPath(), details.getTaskPath(), details.getTaskId());
                // Uses the same build path, task path and task id key as the lifecycle listeners.
                TaskOperationContext taskContext = context.attach(new TaskOperationContext(taskIdStore, taskKey, taskIdStore.idFor(taskKey)));
                String taskIdString = Long.toString(taskContext.id());
                context.attach(new OutputOwnerRef_1_0(OutputOwnerRefType_1.TASK, taskIdString));
            });
    }

}
