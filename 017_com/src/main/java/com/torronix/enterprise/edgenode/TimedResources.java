/*
 * Pairs an AuthResources set with the expiry instant attached to it.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.auth.resource.AuthResource;

import java.time.Instant;

public record TimedResources<R extends AuthResource>(AuthResources<R> resources, Instant expiresAt) {
}
