/*
 * Immutable status report for a session at a point in time, with one of four outcomes and a
 * partition count.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testacceleration.client.session.Session;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface SessionStatusEvent {

    static SessionStatusEvent create(Instant timestamp, Session session, Status status, int numPartitions) {
        return ImmutableTestSessionClosed.of(timestamp, session, status, numPartitions);
    }

    Instant getTimestamp();

    Session getSession();

    Status getStatus();

    int getNumPartitions();

    /**
     * Reads the id from the stored session on each call instead of keeping a separate copy.
     */
    default SessionId getSessionInfo() {
        return getSession().getId();
    }

    enum Status {
        COMPLETE, INCOMPLETE, CANCELLED, ERROR
    }

}
