/*
 * Last step in the user data chain: turns each tag, value or link into event data with the
 * function for that kind, and sends it at the caller's timestamp. No checks happen here, so
 * anything that reaches this class is sent; filtering belongs to the sinks in front of it.
 */
package com.torronix.scan.plugin.internal.publishing.userdata;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.function.Function;

final class UserDataEventForwarder implements UserDataEventSink {
    private final EventSink eventSink;
    /**
     * The three functions choose the event type sent for each kind; UserDataEventSinks.create
     * passes them in from its caller.
     */
    private final Function<? super UserDataTag, ? extends EventData> tagFunction;
    private final Function<? super UserDataValue, ? extends EventData> valueFunction;
    private final Function<? super UserDataLink, ? extends EventData> linkFunction;

    UserDataEventForwarder(EventSink eventSink,
                           Function<? super UserDataTag, ? extends EventData> tagFunction,
                           Function<? super UserDataValue, ? extends EventData> valueFunction,
                           Function<? super UserDataLink, ? extends EventData> linkFunction) {
        this.eventSink = eventSink;
        this.tagFunction = tagFunction;
        this.valueFunction = valueFunction;
        this.linkFunction = linkFunction;
    }

    @Override
    public void addTag(Timestamp timestamp, UserDataTag userDataTag) {
        eventSink.send(timestamp, tagFunction.apply(userDataTag));
    }

    @Override
    public void addValue(Timestamp timestamp, UserDataValue userDataValue) {
        eventSink.send(timestamp, valueFunction.apply(userDataValue));
    }

    @Override
    public void addLink(Timestamp timestamp, UserDataLink userDataLink) {
        eventSink.send(timestamp, linkFunction.apply(userDataLink));
    }
}
