/*
 * Pairs a boolean result with an expiry instant.
 */
package com.torronix.enterprise.edgenode;

import java.time.Instant;

public record TimedFlag(boolean success, Instant expiresAt) {
}
