package com.torronix.maven.scan.extension.internal.capture.listener;

import com.torronix.scan.plugin.internal.event.time.EventClock;
import com.torronix.scan.plugin.internal.event.time.EventTimestamp;

/**
 * Stamps each event with the clock time at receipt, before filtering or handling.
 */
final class EventAdapter {
    private final EventClock clock;
    private final EventTarget dispatcher;

    EventAdapter(EventClock clock, EventTarget dispatcher) {
        this.clock = clock;
        this.dispatcher = dispatcher;
    }

    void dispatchEvent(Object event) {
        EventTimestamp timestamp = clock.now();
        dispatcher.dispatch(event, timestamp);
    }
}
