package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import javax.annotation.Nullable;

import ratpack.exec.Operation;

/**
 * Listens for the session established event and records its session.
 * It is available once such an event has been received.
 */
@Singleton
public class RecordedEventHolder implements Availability, SessionEventListener {

    @Nullable
    private ParentNodeSession event = null;

    /**
     * Unavailable until the first session event arrives; it never reverts afterwards.
     */
    @Override
    public boolean isAvailable() {
        return this.event != null;
    }

    @Override
    public Operation onSessionEvent(SessionEstablishedEvent sessionEstablished) {
        // Later events replace the recorded session.
        this.event = sessionEstablished.session;
        return Operation.noop();
    }
}
