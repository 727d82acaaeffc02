/*
 * Wraps any FileStore as a store of type E; isSupported returns true unless overridden.
 */
package com.torronix.enterprise.ratpack.filestore.api;

public interface StoreWrapper<E extends FileStore> {

    E wrap(FileStore other);

    default boolean isSupported() {
        return true;
    }
}
