/*
 * Immutable event pairing a test session with the instant something happened to it; the session
 * pool sends it for opening, opened and closing.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.session.TestSession;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface TestSessionEvent {

    static TestSessionEvent of(Instant instant, TestSession session) {
        return ImmutableTestSessionEvent.create(instant, session);
    }

    Instant timestamp();

    TestSession session();
}
