/*
 * Supplies a storage size on demand through its single method.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.java.storage.StorageSize;

public interface SizeProvider {

    StorageSize size();
}
