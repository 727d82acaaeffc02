/*
 * Adapts user data capture to an event sink. Each tag, value or link is converted by its own
 * injected function, and the result is sent immediately with the caller's timestamp. Nothing is
 * buffered or filtered here, so any gating depends on the sink passed in.
 */
package com.torronix.scan.plugin.internal.userdata;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.function.Function;

final class UserDataEventForwarder implements UserDataCapturer {

    private final EventSink eventSink;
    /**
     * Each function maps one kind of user data to the event sent for it; the forwarder does not
     * inspect the result.
     */
    private final Function<? super UserDataTag, ? extends EventData> tagFunction;
    private final Function<? super UserDataValue, ? extends EventData> valueFunction;
    private final Function<? super UserDataLink, ? extends EventData> linkFunction;

    UserDataEventForwarder(
        EventSink eventSink,
        Function<? super UserDataTag, ? extends EventData> tagFunction,
        Function<? super UserDataValue, ? extends EventData> valueFunction,
        Function<? super UserDataLink, ? extends EventData> linkFunction)
    {
        this.eventSink = eventSink;
        this.tagFunction = tagFunction;
        this.valueFunction = valueFunction;
        this.linkFunction = linkFunction;
    }

    @Override
    public void emitTag(Timestamp timestamp, UserDataTag tag) {
        // The conversion runs at call time, so whatever the function returns is what the sink
        // receives.
        eventSink.send(timestamp, tagFunction.apply(tag));
    }

    @Override
    public void emitValue(Timestamp timestamp, UserDataValue value) {
        eventSink.send(timestamp, valueFunction.apply(value));
    }

    @Override
    public void emitLink(Timestamp timestamp, UserDataLink link) {
        eventSink.send(timestamp, linkFunction.apply(link));
    }
}
