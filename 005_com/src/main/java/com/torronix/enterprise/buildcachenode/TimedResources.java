/*
 * Pairs a resource scope with the instant at which it expires.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.auth.resource.AuthResource;

import java.time.Instant;

public record TimedResources<R extends AuthResource>(ResourceScope<R> resources, Instant expiresAt) {}
