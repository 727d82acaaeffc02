/*
 * Hands out session ids counting up from the discovery session id, so the first call returns that
 * value plus one, distinct across threads.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;

import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
class SessionIdGenerator {

    private final AtomicInteger idCounter = new AtomicInteger(SessionId.DISCOVERY_SESSION_ID.getValue());

    SessionId nextSessionId() {
        return new SessionId(idCounter.incrementAndGet());
    }
}
