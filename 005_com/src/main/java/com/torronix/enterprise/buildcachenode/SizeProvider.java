/*
 * Supplies a StorageSize on demand through its single size method.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.java.storage.StorageSize;

public interface SizeProvider {

    StorageSize size();

}
