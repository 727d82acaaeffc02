/*
 * Callback that receives batches of store keys taken from a parent catalog.
 */
package com.torronix.enterprise.edgenode;

import java.util.List;

public interface CatalogListener {
    void onStoreKeys(List<StoreKey> storeKeys);
}
