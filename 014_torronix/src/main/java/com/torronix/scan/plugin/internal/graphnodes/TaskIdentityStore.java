/*
 * Gives each TaskKey an id through an IdAllocator that shares outerNodeStore, and emits a
 * TaskIdentity_1_0 event holding the id, build path and task path. It also listens to the
 * component data store and forwards each update to the allocator.
 */
package com.torronix.scan.plugin.internal.graphnodes;

import com.torronix.scan.eventmodel.gradle.TaskIdentity_1_0;
import com.torronix.scan.plugin.internal.capture.component.ComponentDataStore;
import com.torronix.scan.plugin.internal.capture.component.ComponentDataStore.ComponentData;
import com.torronix.scan.plugin.internal.capture.component.ComponentDataStore.ComponentDataListener;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.ids.IdAllocator;
import com.torronix.scan.plugin.internal.ids.IdStore;

public class TaskIdentityStore implements ComponentDataListener {

    private final IdAllocator<TaskKey, TaskIdentity_1_0, ComponentData> store;

    public TaskIdentityStore(ComponentDataStore componentDataStore, EventSink eventSink, IdStore<NodeKey> outerNodeStore) {
        // The factory returns a function of ComponentData that ignores its argument, so the
        // event's content depends only on the id and the key.
        this.store = IdAllocator.create(outerNodeStore, eventSink, (id, key) -> (ComponentData c) -> new TaskIdentity_1_0(id, key.getBuildPath(), key.getPath()));
        // Registration comes after store is assigned, so an update that arrives during
        // registration finds the allocator ready.
        componentDataStore.addListener(this);
    }

    public long idFor(TaskKey idKey, Timestamp timestamp) {
        return store.idFor(idKey, timestamp);
    }

    @Override
    public void update(ComponentData componentData) {
        store.update(componentData);
    }
}
