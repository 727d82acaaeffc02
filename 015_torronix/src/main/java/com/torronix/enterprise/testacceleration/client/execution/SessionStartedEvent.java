/*
 * Immutable pairing of a session with a timestamp; SessionEventHandler takes this one type for its
 * start, release and close callbacks.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testacceleration.client.session.Session;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface SessionStartedEvent {

    static SessionStartedEvent create(Instant timestamp, Session session) {
        return ImmutableTestSessionEvent.of(timestamp, session);
    }

    Instant getTimestamp();

    Session getSession();
}
