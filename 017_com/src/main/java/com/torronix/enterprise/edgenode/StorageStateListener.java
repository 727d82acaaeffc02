/*
 * Receives storage state changes and returns an Operation that applies the update.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public interface StorageStateListener {

  Operation onStateChanged(StorageStateChanged event);
}
