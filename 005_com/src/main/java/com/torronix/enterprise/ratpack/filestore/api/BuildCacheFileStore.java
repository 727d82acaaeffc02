/*
 * Extends FileStore and adds no methods, so it is a separate type for the same store operations.
 */
package com.torronix.enterprise.ratpack.filestore.api;

public interface BuildCacheFileStore extends FileStore {
}
