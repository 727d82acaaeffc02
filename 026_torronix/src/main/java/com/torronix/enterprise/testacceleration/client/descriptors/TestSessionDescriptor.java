/*
 * Binds a session ID to the executor running that session. TestExecutionContext reads both through
 * getSession, and create rejects a null for either.
 */
package com.torronix.enterprise.testacceleration.client.descriptors;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;

import org.immutables.value.Value;

@Value.Immutable
public interface TestSessionDescriptor {

    static TestSessionDescriptor create(SessionId sessionId, TestExecutorDescriptor testExecutorDescriptor) {
        return ImmutableTestSessionDescriptor.create(sessionId, testExecutorDescriptor);
    }

    SessionId getSessionId();

    TestExecutorDescriptor getTestExecutorDescriptor();

}
