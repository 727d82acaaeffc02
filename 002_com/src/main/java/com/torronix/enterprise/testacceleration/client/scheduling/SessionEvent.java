/*
 * Immutable, timestamped reference to a Session, shared by the start, completion and abort
 * callbacks of SessionListener.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testacceleration.client.model.Session;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface SessionEvent {

    static SessionEvent of(Instant instant, Session session) {
        return ImmutableSessionRef.of(instant, session);
    }

    Instant getTimestamp();

    Session getSession();
}
