package com.torronix.enterprise.edgenode;

/**
 * Where an execution was forked: the forking class and the description of the fork. Forks adds it
 * to the forked execution's registry.
 */
public record ForkOrigin(Class<?> type, String name) {
}
