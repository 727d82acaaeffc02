/*
 * Last stage of the user data path: each tag, value or link is turned into EventData by its own
 * mapping function and emitted on the EventSink with the caller's timestamp.
 */
package com.torronix.scan.plugin.internal.userdata;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.time.EventTime;

import java.util.function.Function;

final class MappingEventSink implements UserDataEventSink {
    private final EventSink sink;
    /**
     * Whatever a mapper returns goes straight to emit, with no filtering or null handling here.
     */
    private final Function<? super UserDataTag, ? extends EventData> tagMapper;
    private final Function<? super UserDataValue, ? extends EventData> valueMapper;
    private final Function<? super UserDataLink, ? extends EventData> linkMapper;

    MappingEventSink(
            EventSink eventSink,
            Function<? super UserDataTag, ? extends EventData> tagFunction,
            Function<? super UserDataValue, ? extends EventData> valueFunction,
            Function<? super UserDataLink, ? extends EventData> linkFunction) {
        this.sink = eventSink;
        this.tagMapper = tagFunction;
        this.valueMapper = valueFunction;
        this.linkMapper = linkFunction;
    }

    @Override
    public void handleTag(EventTime timestamp, UserDataTag tag) {
        // No limits apply at this point, because in UserDataTrackers.create the LimitingEventSink
        // sits in front of this sink.
        sink.emit(timestamp, tagMapper.apply(tag));
    }

    @Override
    public void handleValue(EventTime timestamp, UserDataValue value) {
        sink.emit(timestamp, valueMapper.apply(value));
    }

    @Override
    public void handleLink(EventTime timestamp, UserDataLink link) {
        sink.emit(timestamp, linkMapper.apply(link));
    }
}
