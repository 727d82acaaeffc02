/*
 * Wraps a NetworkDownloadKey as a StoredValue tied to the shared IdStore, so the key can be
 * registered on an operation context and found again by this class.
 */
package com.torronix.scan.plugin.internal.network;

import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.StoredValue;

final class NetworkDownloadRef extends StoredValue<NetworkActivityListeners.NetworkDownloadKey> {

    final IdStore idStore;

    NetworkDownloadRef(final NetworkActivityListeners.NetworkDownloadKey object, final IdStore idStore) {
        super(idStore, object);
        this.idStore = idStore;
    }

}
