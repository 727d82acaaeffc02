/*
 * Immutable pairing of a Class with a name, equal by both.
 */
package com.torronix.enterprise.edgenode;

public record NamedType2(Class<?> type, String name) {
}
