package com.torronix.enterprise.edgenode;

import java.time.Instant;

/**
 * Active controller session and when it began.
 */
public interface SessionInfo {
    SessionToken token();

    Instant signedInAt();
}
