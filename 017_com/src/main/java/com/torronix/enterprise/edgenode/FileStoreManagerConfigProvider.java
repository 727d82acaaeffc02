package com.torronix.enterprise.edgenode;

/**
 * Supplies the current file store manager configuration on demand.
 */
public interface FileStoreManagerConfigProvider {
    FileStoreManagerConfig config();
}
