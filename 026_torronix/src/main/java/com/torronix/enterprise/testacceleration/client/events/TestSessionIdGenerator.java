/*
 * Issues session ids that count up atomically from the discovery session id, so the first call
 * returns that id plus one.
 */
package com.torronix.enterprise.testacceleration.client.events;

import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.concurrent.ThreadSafe;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;

@ThreadSafe
class TestSessionIdGenerator {

    private final AtomicInteger sessionIdCounter = new AtomicInteger(SessionId.DISCOVERY_SESSION_ID.getValue());

    SessionId nextSessionId() {
        return new SessionId(sessionIdCounter.incrementAndGet());
    }

}
