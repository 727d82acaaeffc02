/*
 * Common view of registration requests, each exposing its key characters.
 */
package com.torronix.enterprise.edgenode;

public interface RegistrationRequest {
  char[] key();
}
