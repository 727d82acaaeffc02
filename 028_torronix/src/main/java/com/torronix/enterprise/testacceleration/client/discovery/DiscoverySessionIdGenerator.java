/*
 * Hands out discovery session ids from one atomic counter seeded with the value of
 * DISCOVERY_SESSION_ID.
 */
package com.torronix.enterprise.testacceleration.client.discovery;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Generates session ids for discovery, counting up from
 * {@link com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId#DISCOVERY_SESSION_ID}.
 */
class DiscoverySessionIdGenerator {

    private final AtomicInteger idGenerator = new AtomicInteger(com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId.DISCOVERY_SESSION_ID.getValue());

    com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId nextSessionId() {
        // The counter is incremented before it is read, so a base value n yields n+1, then n+2;
        // the base id is never returned and concurrent callers get distinct ids.
        return new com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId(this.idGenerator.incrementAndGet());
    }
}
