/*
 * Publishes start and finish events for each action run inside a task. When a task execution
 * operation starts, a fresh ActionCounter is registered as a service. Each task action operation
 * then reads that task's TaskIdEntry and the counter, builds a key from the task id and the next
 * ordinal, and registers a TaskActionIdEntry backed by a store private to this registration. It
 * then sends a started event carrying both ids. On finish the entry is disposed and the returned
 * id goes into the finished event.
 */
package com.torronix.scan.plugin.internal.taskevents;

import com.torronix.scan.eventmodel.gradle.TaskActionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TaskActionStarted_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.hashing.Hashable;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import org.gradle.api.internal.tasks.execution.ExecuteTaskActionBuildOperationType;
import org.gradle.api.internal.tasks.execution.ExecuteTaskBuildOperationType;

final class TaskActionEvents {

    static void registerTaskActionEvents(final EventSink eventSink, final ListenerFactory operations) {
        // One store per registration call, shared by every task action seen afterwards; keys stay
        // distinct through the pair of task id and ordinal.
        final IdStore<TaskActionKey> idStore = HashBasedIdStore.createDefault();
        // A new counter per task execution restarts ordinals at zero for each task.
        operations.createListenerFor(ExecuteTaskBuildOperationType.class)
            .onStart((context, details) ->
                context.registerService(new ActionCounter())
            );
        operations.createListenerFor(ExecuteTaskActionBuildOperationType.class)
            .onStart((context, details) -> {
                final long taskId = context.getService(TaskIdEntry.class).getId();
                final ActionCounter counter = context.getService(ActionCounter.class);
                final long id = context.registerService(new TaskActionIdEntry(taskId, counter.nextOrdinal(), idStore))
                    .getId();
                // The start timestamp argument comes from getDetails here, while the finish
                // listener passes getServices to send.
                eventSink.send(context.getDetails(), new TaskActionStarted_1_0(id, taskId));
            })
            .onFinish((context, details, result, failure) -> {
                final long id = context.getService(TaskActionIdEntry.class).dispose();
                eventSink.send(context.getServices(), new TaskActionFinished_1_0(id));
            });
    }

    private final static class ActionCounter {
        private int count = 0;

        /**
         * Returns the current count and then increments it, so the first action of a task gets 0
         * and the second gets 1.
         */
        private int nextOrdinal() {
            return count++;
        }
    }

    /**
     * Identifies a task action: two keys are equal when both task id and ordinal match, and
     * hashInto feeds those same two fields.
     */
    static final class TaskActionKey implements Hashable {
        private final long taskId;
        private final int ordinal;

        TaskActionKey(long taskId, int ordinal) {
            this.taskId = taskId;
            this.ordinal = ordinal;
        }

        @Override
        public void hashInto(HashSink spec) {
            spec.hashLong(taskId);
            spec.hashInt(ordinal);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            final TaskActionKey that = (TaskActionKey) o;

            if (taskId != that.taskId) return false;
            return ordinal == that.ordinal;
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit id into 32 bits by XORing its high and low halves, the same way
            // Long.hashCode does.
            int result = (int) (taskId ^ (taskId >>> 32));
            result = 31 * result + ordinal;
            return result;
        }
    }

    private TaskActionEvents() {
    }
}
