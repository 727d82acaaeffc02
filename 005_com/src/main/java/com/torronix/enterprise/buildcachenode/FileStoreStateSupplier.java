/*
 * Gives read access to the current FileStoreStorageState; the monitoring module backs it with
 * FileStoreStateHolder.
 */
package com.torronix.enterprise.buildcachenode;

public interface FileStoreStateSupplier {

    FileStoreStorageState getState();

}
