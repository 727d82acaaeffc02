/*
 * Static factories that assemble user data sinks. create puts a LimitingEventSink in front of a
 * MappingEventSink, so each tag, value or link is checked against the limits before it is mapped
 * and emitted.
 */
package com.torronix.scan.plugin.internal.userdata;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.work.Worker;

import java.util.List;
import java.util.function.Function;

public final class UserDataTrackers {
    public static UserDataEventSink wrapWorker(Worker worker, UserDataEventSink delegate) {
        // Returns a WorkerUserDataSink built from the given worker and delegate.
        return new WorkerUserDataSink(worker, delegate);
    }

    public static UserDataEventSink create(EventSink eventSink, UserDataExclusionTracker userDataExclusionTracker, Function<? super UserDataTag, ? extends EventData> tagFunction, Function<? super UserDataValue, ? extends EventData> valueFunction, Function<? super UserDataLink, ? extends EventData> linkFunction) {
        UserDataEventSink mappingEventSink = new MappingEventSink(eventSink, tagFunction, valueFunction, linkFunction);
        // This order means an item that breaks a limit goes to the tracker and never reaches the
        // mappers or the EventSink.
        return new LimitingEventSink(mappingEventSink, userDataExclusionTracker);
    }

    /**
     * A tracker whose methods do nothing, so exclusions are neither stored nor summarised.
     */
    private static final UserDataExclusionTracker NO_OP_TRACKER = new UserDataExclusionTracker() {
        @Override
        public void recordExclusion(UserDataType userDataType, String userData, List<ViolationType> violations) {

        }

        @Override
        public void reportSummary() {

        }
    };
}
