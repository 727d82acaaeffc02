/*
 * Declares one factory method that builds a FileStoreContent from a key, update time, content id
 * and ContentHash.
 */
package com.torronix.enterprise.ratpack.filestore.api;

public interface FileStoreFactory {

    FileStoreContent create(StoreKey storeKey,
                            long updatedAt,
                            String contentId,
                            ContentHash metadata);

}
