/*
 * Registers a start-only listener for the operation that resolves a task's mutations. It looks up
 * the task's stored id from the shared task id store, registers a TaskIdStoreEntry for it, and
 * registers an output owner reference carrying that id on the operation context. It sends no
 * event.
 */
package com.torronix.scan.plugin.internal.task;

import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRefType_1;
import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRef_1_0;
import com.torronix.scan.plugin.internal.id.IdStore;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import org.gradle.api.internal.tasks.execution.ResolveTaskMutationsBuildOperationType;

final class TaskMutationEvents {

    static void registerTaskMutations(ListenerFactory operations, IdStore<TaskKey> taskIdStore) {
        operations.createListenerFor(ResolveTaskMutationsBuildOperationType.class)
            .onStart((context, details) -> {
                TaskKey taskKey = TaskKey.of(details.getBuildPath(), details.getTaskPath(), details.getTaskId());
                // Looks up the stored id and passes it to the entry, as the execution and
                // realization listeners do.
                long taskEntryId = taskIdStore.idOf(taskKey);
                TaskIdStoreEntry taskEntry = context.registerService(new TaskIdStoreEntry(taskIdStore, taskKey, taskEntryId));

                // Outputs produced within this operation belong to the task
                String taskIdString = Long.toString(taskEntry.resolveId());
                context.registerService(
                    new OutputOwnerRef_1_0(OutputOwnerRefType_1.TASK, taskIdString)
                );
            });
    }
}
