/*
 * For each task mutation resolution operation, derives the task's node id from the same TaskKey
 * shape and id store that the task event listeners use. It attaches the node key and an output
 * owner to the operation context. No events are sent from here.
 */
package com.torronix.scan.plugin.internal.capture.task;

import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRefType_1;
import com.torronix.scan.plugin.internal.graphnodes.IdentifiedNodeKey;
import com.torronix.scan.plugin.internal.graphnodes.NodeKeyIdStore;
import com.torronix.scan.plugin.internal.graphnodes.TaskKey;
import com.torronix.scan.plugin.internal.capture.output.OutputOwnerRefFactory;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;

import org.gradle.api.internal.tasks.execution.ResolveTaskMutationsBuildOperationType;

final class TaskMutationsRegistrar {

    static void register(BuildOperationRegistry operations, NodeKeyIdStore nodeIdStore) {
        operations.forType(ResolveTaskMutationsBuildOperationType.class)
            .onStart((opCtx, details) -> {
                TaskKey taskKey = TaskKey.of(details.getBuildPath(), details.getTaskPath(), details.getTaskId());
                long taskNodeId = nodeIdStore.taskNodeId(taskKey, opCtx.getStartTime());

                opCtx.attach(new IdentifiedNodeKey(taskNodeId, taskKey));
                String nodeId = Long.toString(taskNodeId);
                // Uses plain create rather than the execution listener's createWithTracking, so no
                // PropertyReportTask exclusion applies here.
                opCtx.attach(OutputOwnerRefFactory.create(OutputOwnerRefType_1.TASK, nodeId));
            });
    }

}
