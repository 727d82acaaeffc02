/*
 * Id-store entry for one download key, built on the shared store. Listeners find it on an
 * operation context by this class.
 */
package com.torronix.scan.plugin.internal.c.network;

import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdStoreEntry;

final class NetworkDownloadRef extends IdStoreEntry<NetworkDownloadEvents.NetworkDownloadKey> {
    final IdStore idStore;

    NetworkDownloadRef(NetworkDownloadEvents.NetworkDownloadKey downloadKey, final IdStore idStore) {
        super(idStore, downloadKey);
        this.idStore = idStore;
    }


}
