/*
 * Checks a raw key-or-prefix string before handing it to the implementation's match. Invalid input
 * produces a failed promise rather than a thrown exception.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Promise;

public interface MatchingService {

    default Promise<StoreKeyResult> matchKeyOrPrefix(String storeKeyOrPrefix) {
        StoreKey storeKey = StoreKey.unchecked(storeKeyOrPrefix);
        if (!storeKey.isValid()) {
            return Promise.error(new ArgumentFailureException(storeKeyOrPrefix + " is not a valid store key or prefix."));
        }
        return match(storeKey);
    }

    Promise<StoreKeyResult> match(StoreKey storeKey);
}
