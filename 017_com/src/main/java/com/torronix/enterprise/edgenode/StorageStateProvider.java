/*
 * Supplies the latest storage budget, bound to the file-store monitoring task.
 */
package com.torronix.enterprise.edgenode;

public interface StorageStateProvider {

  StorageBudget getState();

}
