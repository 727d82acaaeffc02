package com.torronix.enterprise.ratpack.filestore.api;

/**
 * Key and size common to every stored entry.
 */
public interface StoredFileInfo {

    /**
     * The key with which this entry is associated.
     *
     * @return key
     */
    StoreKey getKey();

    /**
     * The size of the content stored in this entry.
     *
     * @return size in bytes
     */
    long getSize();

}
