package com.torronix.enterprise.edgenode;

/**
 * Where a forked execution was started: the forking class and what the fork does; kept in the
 * execution's registry.
 */
public record ForkOrigin(Class<?> forkSite, String description) {
}
