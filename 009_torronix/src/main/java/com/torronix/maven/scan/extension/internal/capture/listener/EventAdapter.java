/*
 * Stamps each event with the clock's current time and hands it to the dispatch target.
 */
package com.torronix.maven.scan.extension.internal.capture.listener;

import com.torronix.scan.plugin.internal.events.time.Clock;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

final class EventAdapter {
    private final Clock clock;
    private final EventTarget dispatcher;

    EventAdapter(Clock clock, EventTarget dispatcher) {
        this.clock = clock;
        this.dispatcher = dispatcher;
    }

    void dispatchEvent(Object event) {
        // The time is read here, before any handler runs for the event.
        Timestamp timestamp = clock.now();
        dispatcher.dispatch(event, timestamp);
    }
}
