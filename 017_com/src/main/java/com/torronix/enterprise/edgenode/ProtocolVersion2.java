/*
 * Wire protocol versions; KryoMessageProtocol reports V2, and V1 is deprecated.
 */
package com.torronix.enterprise.edgenode;

public enum ProtocolVersion2 {
  @SuppressWarnings("DeprecatedIsStillUsed") @Deprecated V1, V2
}
