/*
 * Immutable pairing of a session id with the executor running it; equality and hash code cover
 * both, so the same id on another executor is a different session.
 */
package com.torronix.enterprise.testdistribution.obfuscated.descriptors;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;

import org.immutables.value.Value;

@Value.Immutable
public interface TestSessionDescriptor {

    static TestSessionDescriptor of(SessionId sessionId, TestExecutorDescriptor testExecutorDescriptor) {
        return ImmutableTestSessionDescriptor.of(sessionId, testExecutorDescriptor);
    }

    SessionId getSessionId();

    TestExecutorDescriptor getTestExecutorDescriptor();
}
