/*
 * Records an established parent-node session: the connection spec it used, when it was
 * established, its session token and the parent's version.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.SessionToken;

import java.time.Instant;

public final class ParentNodeSession {
    public final ConnectionSpec connectionSpec;
    public final Instant establishedAt;
    public final SessionToken sessionToken;
    public final BcnVersion nodeVersion;

    public ParentNodeSession(
        ConnectionSpec connectionSpec,
        Instant establishedAt,
        SessionToken sessionToken,
        BcnVersion nodeVersion
    ) {
        this.connectionSpec = connectionSpec;
        this.establishedAt = establishedAt;
        this.sessionToken = sessionToken;
        this.nodeVersion = nodeVersion;
    }

    /**
     * Has no members; sessions are created through the constructor.
     */
    public static class ParentNodeSessionBuilder {
    }
}
