/*
 * An authentication outcome, either granted or denied. Each carries an optional expiry that bounds
 * how long it is cached, and an optional cache access decision.
 */
package com.torronix.enterprise.edgenode;

import java.time.Instant;
import java.util.Optional;

public sealed interface AuthorizationResult2 permits AuthorizationResult2.Granted, AuthorizationResult2.Denied {

    Optional<Instant> expiry();

    /**
     * The cache access decision, if any.
     */
    Optional<CacheAccessDecision> level();

    record Granted(Optional<Instant> expiry, Optional<CacheAccessDecision> level) implements AuthorizationResult2 {}

    record Denied(Optional<Instant> expiry, Optional<CacheAccessDecision> level) implements AuthorizationResult2 {}

}
