package com.torronix.enterprise.edgenode;

/**
 * Where the server keeps its sessions.
 */
public enum StorageType {
    MEMORY
}
