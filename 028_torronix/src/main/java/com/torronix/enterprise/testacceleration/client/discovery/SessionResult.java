/*
 * Immutable record of how a test session ended: when it ended, which session it was and the
 * outcome. TestSessionPool builds one in onClosed and passes it to SessionListener.onClosed.
 * sessionId is derived from the session, not stored separately.
 */
package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.enterprise.testacceleration.client.model.TestSession;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionConstants;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface SessionResult {

    static SessionResult of(
            Instant timestamp,
            TestSession session,
            SessionResult.Status status) {

        return ImmutableSessionResult.of(timestamp, session, status);
    }

    Instant instant();

    TestSession session();

    Status status();

    default SessionConstants sessionId() {
        return session().sessionId();
    }

    /**
     * COMPLETE means the close succeeded. INCOMPLETE means the session was aborted or not
     * confirmed closed, and its partitions are requeued. ERROR means it failed.
     */
    enum Status {
        COMPLETE,
        INCOMPLETE,
        ERROR,
    }

}
