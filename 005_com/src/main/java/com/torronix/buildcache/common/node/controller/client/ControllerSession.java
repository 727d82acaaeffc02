/*
 * Read-only view of a completed sign-in: its token and when it finished.
 */
package com.torronix.buildcache.common.node.controller.client;

import com.torronix.enterprise.buildcachenode.SessionToken;

import java.time.Instant;

public interface ControllerSession {
    SessionToken getToken();
    Instant getSignedInAt();
}
