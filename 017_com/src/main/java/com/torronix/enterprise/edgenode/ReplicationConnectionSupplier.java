/*
 * Supplies a replication connection, or empty when none can be built.
 */
package com.torronix.enterprise.edgenode;

import java.util.Optional;

@FunctionalInterface
interface ReplicationConnectionSupplier {
    Optional<ReplicationConnection> get();
}
