/*
 * Immutable, timestamped status report for a session: complete, incomplete or error.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testacceleration.client.model.Session;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionMessage;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface SessionStatusEvent {

    static SessionStatusEvent of(Instant instant, Session session, Status status) {
        return ImmutableSessionStatus.of(instant, session, status);
    }

    Instant getTimestamp();

    Session getSession();

    /**
     * Derived from the session on each call rather than stored, so it reflects whatever the
     * session returns at that moment.
     */
    default SessionMessage getSessionMessage() {
        return getSession().getMessage();
    }

    Status getStatus();

    enum Status {
        COMPLETE, INCOMPLETE, ERROR
    }
}
