/*
 * Guice singleton CatalogListener that ignores every reported key change, for setups that need a
 * listener but have nothing to do.
 */
package com.torronix.buildcache.common.replication;

import com.google.inject.Singleton;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import java.util.List;

@Singleton
final class NoOpCatalogListener implements CatalogListener {

    @Override
    public void onStoreKeysChanged(List<StoreKey> storeKeys) {
        // no-op
    }
}
