/*
 * Maps paths under the "cache" prefix to store keys unchanged; when StoreKey.tryOf rejects a path,
 * there is no key and the request gets a 400.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.Optional;

import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

final class CachePathAdapter implements ProjectStoreKeyProvider {

    @Override
    public String getName() {
        return "cache";
    }

    @Override
    public Optional<StoreKey> findStoreKey(String path) {
        return StoreKey.tryOf(path);
    }
}
