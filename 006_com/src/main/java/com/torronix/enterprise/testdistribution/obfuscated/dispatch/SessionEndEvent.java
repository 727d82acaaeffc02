/*
 * Immutable record of a session ending: the time, the session descriptor and how it ended.
 * sessionId reads through to the descriptor.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestSessionDescriptor;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface SessionEndEvent {
    static SessionEndEvent of(Instant instant, TestSessionDescriptor session, CloseStatus status) {
        return TestSessionClosedValue.create(instant, session, status);
    }

    Instant timestamp();
    TestSessionDescriptor session();
    CloseStatus status();

    default SessionId sessionId() {
        return session().getSessionId();
    }

    /**
     * SessionPool picks the status from the session's state before closing and from the close
     * result. An errored session or a reportable failure gives ERROR, a confirmed close gives
     * COMPLETE, and anything else gives INCOMPLETE.
     */
    enum CloseStatus {
        COMPLETE,
        INCOMPLETE,
        ERROR
    }
}
