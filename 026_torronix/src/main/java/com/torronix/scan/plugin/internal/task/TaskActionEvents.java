/*
 * Registers listeners that send a started and a finished event for each task action and give each
 * action an id. When a task execution starts, a fresh counter is registered on its context. Each
 * action start takes the next ordinal from that counter and pairs it with the task id read from
 * the TaskIdStoreEntry service. The pair becomes an id through one fingerprint id store shared by
 * all actions of this registration. The action's id entry is registered on its context so the
 * finish listener can read the same id back.
 */
package com.torronix.scan.plugin.internal.task;

import com.torronix.scan.eventmodel.gradle.TaskActionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TaskActionStarted_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.id.BuildSpec;
import com.torronix.scan.plugin.internal.id.Fingerprinted;
import com.torronix.scan.plugin.internal.id.Hashing2;
import com.torronix.scan.plugin.internal.id.IdStore;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import org.gradle.api.internal.tasks.execution.ExecuteTaskActionBuildOperationType;
import org.gradle.api.internal.tasks.execution.ExecuteTaskBuildOperationType;

final class TaskActionEvents {

    static void registerActionEvents(final EventSink eventSink, ListenerFactory operations) {
        IdStore<TaskActionKey> taskActionIdStore = Hashing2.fingerprintIdStore();

        operations.createListenerFor(ExecuteTaskBuildOperationType.class)
            .onStart((context, details) -> context.registerService(new TaskActionCounter()));

        operations.createListenerFor(ExecuteTaskActionBuildOperationType.class)
            .onStart((context, details) -> {
                long taskId = context.getService(TaskIdStoreEntry.class).resolveId();
                TaskActionCounter counter = context.getService(TaskActionCounter.class);
                // The first action of a task gets ordinal 0, the next gets 1, and so on.
                TaskActionIdEntry actionIdEntry = context.registerService(new TaskActionIdEntry(taskId, counter.next(), taskActionIdStore));
                long taskActionId = actionIdEntry.resolveId();

                eventSink.send(context.getDetails(),
                    new TaskActionStarted_1_0(taskActionId, taskId)
                );
            })
            .onFinish((context, details, result, failure) -> {
                long actionId = context.getService(TaskActionIdEntry.class).getId();
                eventSink.send(context.getServices(),
                    new TaskActionFinished_1_0(actionId)
                );
            });
    }

    private static final class TaskActionCounter {

        private int value = 0;

        private int next() {
            // Post-increment returns the current value and then advances it.
            return value++;
        }
    }

    /**
     * Identifier for a task action execution.
     */
    static final class TaskActionKey implements Fingerprinted {

        private final long taskId;

        /**
         * Ordinal position of this action among the actions of the same task execution.
         */
        private final int ordinal;

        TaskActionKey(long taskId, int ordinal) {
            this.taskId = taskId;
            this.ordinal = ordinal;
        }

        @Override
        public void writeTo(BuildSpec builder) {
            // The task id and then the ordinal feed the fingerprint; these are the same fields
            // that equals compares.
            builder.putLong(taskId);
            builder.putInt(ordinal);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) { return true; }
            if (other == null || getClass() != other.getClass()) { return false; }

            TaskActionKey that = (TaskActionKey)other;

            if (taskId != that.taskId) { return false; }
            return ordinal == that.ordinal;
        }

        @Override
        public int hashCode() { return 31 * ((int)(taskId ^ (taskId >>> 32))) + ordinal; }
    }

    private TaskActionEvents() {}
}
