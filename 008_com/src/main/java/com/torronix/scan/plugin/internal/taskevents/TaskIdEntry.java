/*
 * Binds a TaskKey to the task id store. The two-argument constructor leaves the id to StoredValue,
 * and the three-argument one passes an id the caller already resolved from that store.
 */
package com.torronix.scan.plugin.internal.taskevents;

import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.StoredValue;

public final class TaskIdEntry extends StoredValue<TaskKey> {

    public TaskIdEntry(IdStore<TaskKey> taskIdStore, TaskKey object) {
        super(taskIdStore, object);
    }

    public TaskIdEntry(IdStore<TaskKey> taskIdStore, TaskKey object, Long id) {
        super(taskIdStore, object, id);
    }
}
