/*
 * Declares an empty marker interface, adding no methods to implementing types.
 */
package com.torronix.enterprise.edgenode;

public interface NodeCacheUserMarker {
}
