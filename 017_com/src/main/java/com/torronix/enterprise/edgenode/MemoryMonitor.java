/*
 * Exposes GC overhead and old-gen usage after GC; close is redeclared without a checked exception.
 */
package com.torronix.enterprise.edgenode;

interface MemoryMonitor extends AutoCloseable {
    double getOldGenUsageAfterGc();
    double getGcOverhead();
    @Override
    void close();
}
