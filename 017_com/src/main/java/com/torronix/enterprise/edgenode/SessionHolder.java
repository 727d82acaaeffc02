/*
 * Reports availability from the last session-established event: the event's session is stored, and
 * the holder counts as available whenever that session is non-null.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import javax.annotation.Nullable;

import ratpack.exec.Operation;

@Singleton
public class SessionHolder implements Availability, SessionEventListener {

    @Nullable
    private ParentNodeSession session = null;

    @Override
    public boolean isAvailable() {
        return session != null;
    }

    @Override
    public Operation onSessionEvent(SessionEstablishedEvent event) {
        session = event.session;
        return Operation.noop();
    }
}
