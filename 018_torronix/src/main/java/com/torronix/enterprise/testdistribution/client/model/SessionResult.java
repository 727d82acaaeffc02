/*
 * A timestamped outcome of a session, one of complete, incomplete or error, delivered through
 * onSessionStatus.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.agent.Session2;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface SessionResult {
    enum Status {COMPLETE, INCOMPLETE, ERROR}

    static SessionResult of(Instant timeStamp, Session2 testSession, Status status) {
        return ImmutableTestSessionClosed.create(timeStamp, testSession, status);
    }

    Instant getTimestamp();

    Session2 getSession();

    Status getStatus();

    /**
     * Derived from the session on each call rather than stored as a separate value.
     */
    default SessionId getSessionId() {
        return getSession().getSessionId();
    }

}
