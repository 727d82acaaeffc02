/*
 * Decides whether a build cache event goes to the task event sink or to the artifact transform
 * gate. Start listeners route by WorkItem, finish listeners by the stored OperationKey, and
 * remote-disabled notices through send, which also handles a missing work item.
 */
package com.torronix.scan.plugin.internal.buildcache.capture;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.artifacttransform.ArtifactTransformEventGate;
import com.torronix.scan.plugin.internal.graphnodes.WorkItem;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.hashing.StoredValue;

import java.util.function.Function;

class EventSinkRouter {

    private final EventSink taskEventSink;
    private final ArtifactTransformEventGate artifactTransformEventSink;

    EventSinkRouter(EventSink taskEventSink, ArtifactTransformEventGate artifactTransformEventSink) {
        this.taskEventSink = taskEventSink;
        this.artifactTransformEventSink = artifactTransformEventSink;
    }

    EventSink selectSinkForWork(WorkItem workIdRef) {
        // Any work item that is not a task goes to the artifact transform gate.
        return workIdRef.isTask ? taskEventSink : artifactTransformEventSink;
    }

    EventSink selectSinkForId(StoredValue<OperationKey> idRef) {
        // Uses the fromTask flag copied into the OperationKey at start time, so finish listeners
        // can route without looking up a WorkItem.
        return idRef.getValue().fromTask ? taskEventSink : artifactTransformEventSink;
    }

    void send(WorkItem workIdRef, Timestamp timestamp, Function<WorkItem, EventData> eventDataCreator) {
        // A null work item cannot be classified, so the event is built with null and sent to the
        // task sink.
        if (workIdRef == null) {
            taskEventSink.send(timestamp, eventDataCreator.apply(null));
        } else if (workIdRef.isTask) {
            taskEventSink.send(timestamp, eventDataCreator.apply(workIdRef));
        } else {
            // Transform events are sent twice: once built with the work item through the gate, and
            // once built with null through the gate's disabled writer.
            artifactTransformEventSink.send(timestamp, eventDataCreator.apply(workIdRef));
            // Also emit a copy without the work reference through the disabled writer.
            artifactTransformEventSink.getDisabledWriter().send(timestamp, eventDataCreator.apply(null));
        }
    }
}
