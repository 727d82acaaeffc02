/*
 * Exposes a session's token and the instant it was signed in.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.SessionToken;

import java.time.Instant;

public interface SessionInfo {
    SessionToken token();

    Instant signedInAt();
}
