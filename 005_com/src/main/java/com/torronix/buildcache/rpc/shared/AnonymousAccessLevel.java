/*
 * Levels for anonymous cache access, from none to read-write.
 */
package com.torronix.buildcache.rpc.shared;

public enum AnonymousAccessLevel {
  NONE,
  READ,
  READ_WRITE
}
