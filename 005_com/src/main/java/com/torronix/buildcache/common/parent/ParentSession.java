package com.torronix.buildcache.common.parent;

import com.torronix.enterprise.buildcachenode.SessionToken;
import com.torronix.enterprise.buildcachenode.Version;

import java.time.Instant;

/**
 * Immutable record of one successful sign-in: the spec used, the time it was established, the
 * token sent with later RPCs, and the version the parent reported. ParentNodeSessionManager
 * creates it once per state and never updates it.
 */
public final class ParentSession {

    public final ConnectionSpec connectionSpec;
    public final Instant establishedAt;
    public final SessionToken sessionToken;
    public final Version nodeVersion;

    public ParentSession(ConnectionSpec connectionSpec, Instant establishedAt, SessionToken sessionToken, Version nodeVersion) {
        this.connectionSpec = connectionSpec;
        this.establishedAt = establishedAt;
        this.sessionToken = sessionToken;
        this.nodeVersion = nodeVersion;
    }

    public static class ParentSessionMarker {
    }

}
