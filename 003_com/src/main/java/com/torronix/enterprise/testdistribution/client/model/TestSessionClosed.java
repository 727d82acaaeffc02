package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.session.TestSession;

import java.time.Instant;

import org.immutables.value.Value;

/**
 * Emitted once per session when closing finishes. If a failure or an earlier error is present, the
 * status is ERROR, even when the session was also aborted.
 */
@Value.Immutable
public interface TestSessionClosed {

    static TestSessionClosed of(Instant instant, TestSession session, SessionStatus status) {
        return ImmutableTestSessionClosed.create(instant, session, status);
    }

    Instant timestamp();

    TestSession session();

    SessionStatus status();

    enum SessionStatus {
        COMPLETE,

        /**
         * Partition could not be completed fully, and need to be rescheduled.
         */
        INCOMPLETE,

        /**
         * An unexpected error took place.
         */
        ERROR
    }
}
