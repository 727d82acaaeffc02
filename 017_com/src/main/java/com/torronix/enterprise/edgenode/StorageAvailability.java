package com.torronix.enterprise.edgenode;

/**
 * Whether the file store has room for more entries (written: no part held it; FreeSpaceMonitor
 * implements it and FileStoreMonitorModule binds it).
 */
public interface StorageAvailability {

    boolean isAvailable();
}
