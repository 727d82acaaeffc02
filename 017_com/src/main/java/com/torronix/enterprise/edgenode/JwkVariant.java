/*
 * Key choices that MavenClientPolicy.keyTypeFor picks from by client name and version.
 */
package com.torronix.enterprise.edgenode;

public enum JwkVariant {
  GE_JWK_FALLBACK,
  GE_JWK,
  DV_JWK_2026_3,
}
