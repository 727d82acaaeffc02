/*
 * Default catalog listener that discards every batch of store keys.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import java.util.List;

@Singleton
final class NoOpCatalogListener implements CatalogListener {
    @Override
    public void onStoreKeys(List<StoreKey> ignored) {
    }
}
