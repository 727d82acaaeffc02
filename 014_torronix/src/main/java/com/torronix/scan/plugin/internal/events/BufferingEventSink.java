/*
 * Queues sent events until a real destination is chosen, then replays or drops them. send on the
 * buffer asks the real sink to defer the event right away and keeps the returned commit;
 * deferEvent and deferConsumer pass straight through. setDelegate commits the queue in arrival
 * order before switching, unless switching to the NoOpEventSink, in which case queued events are
 * dropped. After the switch, every call goes directly to the new delegate.
 */
package com.torronix.scan.plugin.internal.events;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Buffered {@link EventSink}. Can only be used from a single-thread. {@link #setDelegate(EventSink)} drains the
 * buffer unless the new delegate is the {@link NoOpEventSink}.
 */
@NotThreadSafe
public final class BufferingEventSink implements EventSink {

    private EventSink delegate;

    public BufferingEventSink(EventSink realEventSink) {
        this.delegate = new EventBuffer(realEventSink);
    }

    @Override
    public <T extends EventData> PendingCommit deferEvent(Timestamp timestamp, T event) {
        return delegate.deferEvent(timestamp, event);
    }

    @Override
    public <T extends EventData> PendingDataCommit<T> deferConsumer(Timestamp timestamp) {
        return delegate.deferConsumer(timestamp);
    }

    @Override
    public void send(Timestamp timestamp, EventData event) {
        delegate.send(timestamp, event);
    }

    /**
     * Only the first call can drain, because afterwards delegate is no longer an EventBuffer;
     * later calls just swap.
     */
    public void setDelegate(EventSink newDelegate) {
        // drain unless detaching
        if (delegate instanceof EventBuffer && !(newDelegate instanceof NoOpEventSink)) {
            ((EventBuffer) delegate).drain();
        }
        delegate = newDelegate;
    }

    private static final class EventBuffer implements EventSink {

        private final EventSink delegate;

        /**
         * Set to null by drain, so any later send or drain fails in checkedPending.
         */
        private List<PendingCommit> pending = new ArrayList<>();

        EventBuffer(EventSink delegate) {
            this.delegate = delegate;
        }

        @Override
        public <T extends EventData> PendingCommit deferEvent(Timestamp timestamp, T event) {
            return delegate.deferEvent(timestamp, event); // (no buffering)
        }

        @Override
        public <T extends EventData> PendingDataCommit<T> deferConsumer(Timestamp timestamp) {
            return delegate.deferConsumer(timestamp); // (no buffering)
        }

        @Override
        public void send(Timestamp timestamp, EventData event) {
            // The real sink's deferEvent runs now, so a sequencing sink assigns the event's number
            // at send time; the write happens only when drain commits it.
            checkedPending().add(deferEvent(timestamp, event));
        }

        void drain() {
            // Commits in the order the events were sent.
            checkedPending().forEach(PendingCommit::commit);
            this.pending = null;
        }

        private List<PendingCommit> checkedPending() {
            Preconditions.checkState(pending != null, () -> "Event queue already drained!");
            return pending;
        }
    }

}
