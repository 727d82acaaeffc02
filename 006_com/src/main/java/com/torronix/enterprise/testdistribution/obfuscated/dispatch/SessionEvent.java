/*
 * Immutable record pairing a session descriptor with the time of a lifecycle step, used for the
 * opening, opened and closing notifications.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestSessionDescriptor;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface SessionEvent {
    static SessionEvent of(Instant instant, TestSessionDescriptor session) {
        return TestSessionEventValue.create(instant, session);
    }

    Instant timestamp();
    TestSessionDescriptor session();
}
