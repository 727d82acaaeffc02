/*
 * Reports whether space remains; CatalogBackedStore refuses writes and loads when it does not.
 */
package com.torronix.enterprise.edgenode;

public interface FreeSpaceTracker {
    boolean isAvailable();
}
