/*
 * Builds user data sink chains. create puts an exclusion filter in front of a forwarder, so data
 * is validated before it becomes events; async wraps any sink so its calls run on a worker.
 */
package com.torronix.scan.plugin.internal.publishing.userdata;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.worker.Worker;

import java.util.function.Function;

public final class UserDataEventSinks {

    public static UserDataEventSink create(EventSink eventSink,
                                           ExclusionTracker exclusionTracker,
                                           Function<? super UserDataTag, ? extends EventData> tagFn,
                                           Function<? super UserDataValue, ? extends EventData> valueFn,
                                           Function<? super UserDataLink, ? extends EventData> linkFn) {
        UserDataEventSink forwarding = new UserDataEventForwarder(
            eventSink,
            tagFn,
            valueFn,
            linkFn
        );
        // The filter must wrap the forwarder, not the reverse, or rejected items would already
        // have been sent before validation.
        forwarding = new ExclusionFilteringSink(forwarding, exclusionTracker);
        return forwarding;
    }

    public static UserDataEventSink async(Worker worker, UserDataEventSink delegate) {
        return new AsyncUserDataEventSink(worker, delegate);
    }

}
