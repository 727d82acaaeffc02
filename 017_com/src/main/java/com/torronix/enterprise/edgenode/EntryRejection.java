/*
 * Closed set of two rejection kinds, size or age, each carrying a reason text.
 */
package com.torronix.enterprise.edgenode;

public sealed interface EntryRejection {
    record SizeRejection(String reason) implements EntryRejection {
    }

    record AgeRejection(String reason) implements EntryRejection {
    }
}
