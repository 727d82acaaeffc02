/*
 * Exposes an entry's store key together with its size.
 */
package com.torronix.enterprise.edgenode;

public interface SizedEntry {

    StoreKey getStoreKey();

    long getSize();

}
