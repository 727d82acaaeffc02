/*
 * A timestamped record of a session start, end or error, as passed to SessionListener; of builds
 * it through the generated implementation.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.agent.Session2;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface SessionEvent {
    static SessionEvent of(Instant timeStamp, Session2 testSession) {
        return ImmutableTestSessionEvent.create(timeStamp, testSession);
    }

    Instant getTimestamp();

    Session2 getSession();

}
