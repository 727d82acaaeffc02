package com.torronix.enterprise.edgenode;

import java.time.Instant;

/**
 * The instant at which an upload token expires.
 */
public record ExpiryTime(Instant expiresAt) {
}
