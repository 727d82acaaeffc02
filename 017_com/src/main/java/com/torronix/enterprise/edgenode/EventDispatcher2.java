/*
 * Stamps each dispatched descriptor with the clock's current instant and a sequence number, then
 * hands all three to the injected DurationRecorder for persisting.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.time.Clock;
import java.util.concurrent.atomic.AtomicInteger;

@Singleton
public class EventDispatcher2 {

    private final Clock clock;
    private final DurationRecorder eventPersister;
    /**
     * Starts at 0 and counts up atomically once per dispatch, so concurrent callers each draw a
     * distinct value from one shared counter; the int is widened to long when passed on.
     */
    private final AtomicInteger ordinalCounter = new AtomicInteger();

    @Inject
    public EventDispatcher2(Clock clock, DurationRecorder eventPersister) {
        this.clock = clock;
        this.eventPersister = eventPersister;
    }

    public void dispatch(PolymorphicConfig descriptor) {
        eventPersister.persist(clock.instant(), ordinalCounter.getAndIncrement(), descriptor);
    }
}
