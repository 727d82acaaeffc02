/*
 * Access levels for the cache: read only, or read and write.
 */
package com.torronix.buildcache.rpc.shared;

public enum CacheAccessLevel {
  READ,
  READ_WRITE
}
