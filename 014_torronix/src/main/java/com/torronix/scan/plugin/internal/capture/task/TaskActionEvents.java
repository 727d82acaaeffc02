/*
 * Reports a started and a finished event for each action a task runs. When a task execution
 * operation starts, it gets a fresh action state. Each nested action operation then requires the
 * task's node key and that state from its context. It attaches a tracker built for the next action
 * index and sends the start event. Its finish reads the same tracker back to send the finish
 * event.
 */
package com.torronix.scan.plugin.internal.capture.task;

import com.torronix.scan.eventmodel.gradle.TaskActionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TaskActionStarted_1_0;
import com.torronix.scan.plugin.internal.graphnodes.IdentifiedNodeKey;
import com.torronix.scan.plugin.internal.capture.nodeactions.TaskActionTracker;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;

import org.gradle.api.internal.tasks.execution.ExecuteTaskActionBuildOperationType;
import org.gradle.api.internal.tasks.execution.ExecuteTaskBuildOperationType;

final class TaskActionEvents {

    static void registerActionEvents(EventSink eventSink, BuildOperationRegistry operations, IdStore<TaskActionTracker.ActionKey> nodeActionIdStore) {
        // Each task execution gets its own action state, which the action listeners below use to
        // number that task's actions.
        operations.forType(ExecuteTaskBuildOperationType.class)
            .onStart((opCtx, details) -> opCtx.attach(new TaskActionTracker.ActionState()));

        operations.forType(ExecuteTaskActionBuildOperationType.class)
            .onStart((opCtx, details) -> {
                long taskNodeId = opCtx.require(IdentifiedNodeKey.class).nodeId;
                TaskActionTracker.ActionState actionState = opCtx.require(TaskActionTracker.ActionState.class);

                // The tracker is attached here so the finish listener can get this same action's
                // id back from its context.
                TaskActionTracker actionTracker = opCtx.attach(new TaskActionTracker(nodeActionIdStore, taskNodeId, actionState.nextActionIndex()));

                eventSink.send(opCtx.getStartTime(), new TaskActionStarted_1_0(actionTracker.startedActionId(), taskNodeId));
            })
            .onFinish((taskCtx, details, result, failure) -> {
                long taskActionId = taskCtx.require(TaskActionTracker.class).finishedActionId();
                // The finish event is stamped with the context's task record, not with a start
                // time.
                eventSink.send(taskCtx.getTaskRecord(), new TaskActionFinished_1_0(taskActionId));
            });
    }

    private TaskActionEvents() {
    }

}
