/*
 * Stores a task action's key, made from the task id and the action's ordinal within that task, in
 * the given IdStore so the action gets its own id.
 */
package com.torronix.scan.plugin.internal.taskevents;

import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.StoredValue;

final class TaskActionIdEntry extends StoredValue<TaskActionEvents.TaskActionKey> {
    final IdStore idStore;
    TaskActionIdEntry(long taskId, int ordinal, IdStore idStore) {
        super(idStore, new TaskActionEvents.TaskActionKey(taskId, ordinal));
        this.idStore = idStore;
    }
}
