/*
 * Callback for storage state changes; the returned Operation holds the listener's reaction.
 */
package com.torronix.enterprise.buildcachenode;

import ratpack.exec.Operation;

public interface FileStoreStateListener {
    Operation onStateChanged(StorageStateChangedEvent event);
}
