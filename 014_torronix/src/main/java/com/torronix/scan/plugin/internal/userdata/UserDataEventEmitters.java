/*
 * Builds capturers. create chains exclusion filtering in front of a UserDataEventForwarder built
 * from the sink and the three converters. forWorker wraps any capturer so that its calls are
 * handed to a background executor.
 */
package com.torronix.scan.plugin.internal.userdata;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.concurrent.BackgroundExecutor;
import com.torronix.scan.plugin.internal.events.EventSink;

import java.util.function.Function;

public final class UserDataEventEmitters {

    public static UserDataCapturer forWorker(
        BackgroundExecutor worker, UserDataCapturer userDataEventEmitter) {

        return new WorkerBoundEventEmitter(worker, userDataEventEmitter);
    }

    public static UserDataCapturer create(EventSink eventSink,
                                          UserDataExclusionTracker userDataExclusionTracker,
                                          Function<? super UserDataTag, ? extends EventData> tagEventConverter,
                                          Function<? super UserDataValue, ? extends EventData> valueEventConverter,
                                          Function<? super UserDataLink, ? extends EventData> linkEventConverter) {

        // Filtering comes first, so excluded items are recorded and never reach the forwarder.
        return new ExclusionFilteringEmitter(
            new UserDataEventForwarder(eventSink, tagEventConverter, valueEventConverter, linkEventConverter),
            userDataExclusionTracker);
    }
}
