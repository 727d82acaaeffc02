/*
 * Reports whether space remains; StoreImpl refuses stores and loader fetches when it is false.
 */
package com.torronix.enterprise.buildcachenode;

public interface FreeSpaceTracker {

    boolean hasFreeSpace();

}
