/*
 * Issues increasing session IDs from an atomic counter, starting one above the discovery session's
 * ID, so callers on different threads never receive the same ID.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;

import java.util.concurrent.atomic.AtomicInteger;

class SessionIdGenerator {

    private final AtomicInteger sessionIdCounter = new AtomicInteger(SessionId.DISCOVERY_SESSION_ID.getValue());

    SessionId nextSessionId() {
        return new SessionId(sessionIdCounter.incrementAndGet());
    }
}
