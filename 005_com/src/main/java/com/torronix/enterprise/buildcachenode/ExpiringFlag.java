/*
 * Pairs a boolean value with an expiry instant.
 */
package com.torronix.enterprise.buildcachenode;

import java.time.Instant;

public record ExpiringFlag(boolean flag, Instant expiresAt) {}
