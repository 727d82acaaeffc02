/*
 * Supplies the total and free memory sizes that the memory check compares as a percentage.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.metrics;

import com.torronix.enterprise.java.storage.StorageSize;

public interface MemoryMetrics {

    StorageSize totalMemory();

    StorageSize freeMemory();

}
