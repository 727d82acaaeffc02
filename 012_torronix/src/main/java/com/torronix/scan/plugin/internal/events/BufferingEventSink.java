/*
 * Holds back events sent before a real sink is chosen, then hands over to the chosen sink. It
 * starts with a QueueingEventSink wrapping the sink passed in: createEvent and createCommit go
 * straight through, but send only creates the event and keeps it in a list. setDelegate replaces
 * the current delegate and, on the first switch to any sink other than NoOpEventSink, first
 * commits every queued event in the order it was sent. Switching to NoOpEventSink drops the queue
 * without committing it.
 */
package com.torronix.scan.plugin.internal.events;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.events.clock.ClockSnapshot;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public final class BufferingEventSink implements EventSink {

    private EventSink delegate;

    public BufferingEventSink(EventSink realEventSink) {
        this.delegate = new QueueingEventSink(realEventSink);
    }

    @Override
    public <T extends EventData> Event createEvent(final ClockSnapshot timestamp, final T eventData) {
        return delegate.createEvent(timestamp, eventData);
    }

    @Override
    public <T extends EventData> EventCommit<T> createCommit(final ClockSnapshot timestamp) {
        return delegate.createCommit(timestamp);
    }

    @Override
    public void send(final ClockSnapshot timestamp, final EventData eventData) {
        delegate.send(timestamp, eventData);
    }

    public void setDelegate(EventSink newDelegate) {
        // The drain runs only while the queueing sink is still current, so later setDelegate calls
        // never commit queued events again.
        if (delegate instanceof QueueingEventSink && !(newDelegate instanceof NoOpEventSink)) {
            ((QueueingEventSink) delegate).drainEvents();
        }

        this.delegate = newDelegate;
    }

    private static final class QueueingEventSink implements EventSink {

        private final EventSink delegate;

        @Nullable
        private List<Event> pendingEvents = new ArrayList<>();

        QueueingEventSink(EventSink delegate) {
            this.delegate = delegate;
        }

        @Override
        public <T extends EventData> Event createEvent(final ClockSnapshot timestamp, final T eventData) {
            return delegate.createEvent(timestamp, eventData);
        }

        @Override
        public <T extends EventData> EventCommit<T> createCommit(final ClockSnapshot timestamp) {
            return delegate.createCommit(timestamp);
        }

        @Override
        public void send(final ClockSnapshot timestamp, final EventData eventData) {
            // The event is built by the wrapped sink now, but its commit waits until drainEvents.
            pending().add(createEvent(timestamp, eventData));
        }

        void drainEvents() {
            pending().forEach((Consumer<Event> & Serializable) Event::commit);
            // Nulling the list makes any later send or drainEvents fail the checkState in
            // pending().
            pendingEvents = null;
        }

        private List<Event> pending() {
            Preconditions.checkState(pendingEvents != null, (Callable<Object> & Serializable) () -> "Event queue already drained!");
            return pendingEvents;
        }

    }
}
