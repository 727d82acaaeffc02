/*
 * Asynchronous lookup that resolves a store key to a promised LoadResult.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Promise;

public interface ObjectLookup {
    Promise<LoadResult> lookup(StoreKey storeKey);
}
