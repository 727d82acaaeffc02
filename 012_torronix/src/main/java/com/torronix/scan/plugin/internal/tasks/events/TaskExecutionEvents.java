/*
 * Reports when each action of an executing task starts and finishes, as events on the event sink.
 * The task execution listener gives every task run a fresh action counter, and the action listener
 * combines that counter with the task id that TaskLifecycleEvents attaches when the task starts.
 * Each action's key is attached to the action's context on start and its id is released on finish.
 * The started and finished events therefore share one id, and the start listener must run before
 * the finish listener of the same action.
 */
package com.torronix.scan.plugin.internal.tasks.events;

import com.torronix.scan.eventmodel.gradle.TaskActionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TaskActionStarted_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.ids.AssignmentResult;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdTable;
import com.torronix.scan.plugin.internal.ids.KeyListener;
import com.torronix.scan.plugin.internal.m.listener.BuildOperations;
import com.torronix.scan.plugin.internal.m.listener.OperationFinishedListener;
import com.torronix.scan.plugin.internal.m.listener.OperationStartedListener;

import java.io.Serializable;

import org.gradle.api.internal.tasks.execution.ExecuteTaskActionBuildOperationType;
import org.gradle.api.internal.tasks.execution.ExecuteTaskBuildOperationType;

final class TaskExecutionEvents {

    static void register(EventSink eventSink, BuildOperations buildOperations) {
        // Created once per registration and captured by the action start listener, so every action
        // key in the build draws its id from this one store.
        IdStore actionIds = IdTable.createDefault();
        buildOperations.forType(ExecuteTaskBuildOperationType.class)
                .onStarted((OperationStartedListener<ExecuteTaskBuildOperationType.Details> & Serializable) (context, details) -> {
                    // A new counter for each task execution restarts ordinals at 0 for every task,
                    // so ordinals alone never tell tasks apart; the task id in the key does that.
                    context.attach(new ActionCounter());
                });
        buildOperations.forType(ExecuteTaskActionBuildOperationType.class)
                .onStarted((OperationStartedListener<ExecuteTaskActionBuildOperationType.Details> & Serializable) (context, details) -> {
                    // Relies on the TaskOperationContext attached by the execution start listener
                    // in TaskLifecycleEvents, so action events need both registrations.
                    long taskId = context.get(TaskOperationContext.class).id();
                    ActionCounter counter = context.get(ActionCounter.class);
                    // The key pairs the task id with the action's position. For example, the third
                    // action of task 7 gets ordinal 2, and its id comes from actionIds.
                    TaskActionStartKey actionKey = new TaskActionStartKey(taskId, counter.next(), actionIds);
                    // Attaching the key lets the finish listener of the same action get it back
                    // from its context.
                    long actionId = context.attach(actionKey).id();
                    eventSink.emit(context.startTime(), new TaskActionStarted_1_0(
                            actionId,
                            taskId)
                    );
                })
                .onFinished((OperationFinishedListener<ExecuteTaskActionBuildOperationType.Details, ExecuteTaskActionBuildOperationType.Result> & Serializable) (context, details, result, failure) -> {
                    // Takes the id back from the key attached at start, so the finished event
                    // carries the same action id as the started event.
                    long actionId = context.get(TaskActionStartKey.class).releaseId();
                    eventSink.emit(context.finishTime(), new TaskActionFinished_1_0(
                            actionId)
                    );
                });

    }

    // Numbers the actions of one task execution in the order they start.
    private static final class ActionCounter {
        private int count = 0;

        /**
         * Post-increment returns the current value first, so successive calls give 0, 1, 2 and so
         * on.
         */
        private int next() {
            return count++;
        }
    }

    /**
     * Value key of an action, made of a task id and an ordinal. applySpec writes both fields, and
     * equals and hashCode compare them field by field.
     */
    static final class TaskActionKey implements KeyListener {

        private final long taskId;
        private final int ordinal;

        TaskActionKey(long taskId, int ordinal) {
            this.taskId = taskId;
            this.ordinal = ordinal;
        }

        @Override
        public void applySpec(AssignmentResult spec) {
            // Writes the long before the int, so swapping these calls changes what the spec holds
            // for the same key.
            spec.putLong(taskId);
            spec.putInt(ordinal);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            TaskActionKey that = (TaskActionKey) o;

            if (taskId != that.taskId) {
                return false;
            }
            return ordinal == that.ordinal;
        }

        @Override
        public int hashCode() {
            // Folds the high and low halves of the long together, then mixes in the ordinal. For
            // task 5 and ordinal 2 this gives 5, then 31 * 5 + 2 = 157.
            int result = (int) (taskId ^ (taskId >>> 32));
            result = 31 * result + ordinal;
            return result;
        }
    }

    private TaskExecutionEvents() {
    }

}
