/*
 * Path adapter for the "cache" prefix that parses the whole remaining path as the store key. It
 * yields empty when StoreKey cannot parse the path.
 */
package com.torronix.enterprise.edgenode;

import java.util.Optional;

final class DefaultPathAdapter implements PathAdapter {

    @Override
    public String getName() {
        return "cache";
    }

    @Override
    public Optional<StoreKey> findKey(String path) {
        return StoreKey.tryParse(path);
    }
}
