/*
 * A lookup whose shared EMPTY instance answers every key with an empty LoadResult.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Promise;

public interface EmptyObjectLookup extends ObjectLookup {
    static EmptyObjectLookup EMPTY = key -> Promise.value(LoadResult.empty());
}
