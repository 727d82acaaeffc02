/*
 * Fans every call out to each sink in constructor order. Deferred commits are obtained from all
 * sinks right away and committed together when the returned commit runs.
 */
package com.torronix.scan.plugin.internal.events;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A composition of zero or more {@link EventSink sinks}.
 */
public final class CompositeEventSink implements EventSink {

    private final List<EventSink> sinks;

    public CompositeEventSink(EventSink... sinks) {
        // Arrays.asList wraps the varargs array; with zero sinks every call does nothing.
        this.sinks = Arrays.asList(sinks);
    }

    @Override
    public <T extends EventData> PendingCommit deferEvent(Timestamp timestamp, T event) {
        // Collected eagerly so each sink reserves its slot now, not when the commit runs.
        List<PendingCommit> commits = sinks.stream().map(s -> s.deferEvent(timestamp, event)).collect(Collectors.toList());
        return () -> commits.forEach(PendingCommit::commit);
    }

    @Override
    public <T extends EventData> PendingDataCommit<T> deferConsumer(Timestamp timestamp) {
        List<PendingDataCommit<T>> commits = sinks.stream().map(s -> s.<T>deferConsumer(timestamp)).collect(Collectors.toList());
        return e -> commits.forEach(c -> c.commit(e));
    }

    @Override
    public void send(Timestamp timestamp, EventData event) {
        sinks.forEach(s -> s.send(timestamp, event));
    }

    @Override
    public void close() {
        // An exception from one sink's close propagates and the remaining sinks are not closed.
        sinks.forEach(EventSink::close);
    }

}
