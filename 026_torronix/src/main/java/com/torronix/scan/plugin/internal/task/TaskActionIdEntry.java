/*
 * Creates an id store entry whose key is built from a task id and an ordinal, bound to the given
 * action id store.
 */
package com.torronix.scan.plugin.internal.task;

import com.torronix.scan.plugin.internal.id.IdStore;
import com.torronix.scan.plugin.internal.id.IdStoreEntry;

final class TaskActionIdEntry extends IdStoreEntry<TaskActionEvents.TaskActionKey> {

    TaskActionIdEntry(long taskId, int ordinal, IdStore actionIdStore) {
        super(actionIdStore, new TaskActionEvents.TaskActionKey(taskId, ordinal));
    }
}
