/*
 * Callback contract for being told, as one list, which store keys have changed.
 */
package com.torronix.buildcache.common.replication;

import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import java.util.List;

public interface CatalogListener {

    void onStoreKeysChanged(List<StoreKey> storeKey);
}
