/*
 * Value stored per node in the session store: the session key issued at sign-in and the version
 * the node reported.
 */
package com.torronix.enterprise.edgenode;

import java.util.Objects;

public class SessionInfo2 {
    public final String sessionKey;

    public final BcnVersion version;

    private SessionInfo2(String sessionKey, BcnVersion version) {
        this.sessionKey = sessionKey;
        this.version = version;
    }

    public static SessionInfo2 of(String sessionKey, BcnVersion version) {
        return new SessionInfo2(sessionKey, version);
    }

    @Override
    public String toString() {
        // Renders as the session key followed by the version in parentheses with a "v" prefix.
        return sessionKey + " (v" + version.asString() + ")";
    }

    /**
     * Two instances are equal only when they have the exact same class and equal key and version.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SessionInfo2 that = (SessionInfo2) o;
        return Objects.equals(sessionKey, that.sessionKey) &&
                Objects.equals(version, that.version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sessionKey, version);
    }
}
