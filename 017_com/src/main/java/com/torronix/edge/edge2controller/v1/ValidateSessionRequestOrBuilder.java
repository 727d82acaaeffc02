package com.torronix.edge.edge2controller.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by the message and its Builder, so code can read edgeNodeId and sessionKey
 * from either one; both are empty when unset and never null.
 */
public interface ValidateSessionRequestOrBuilder extends
    MessageOrBuilder {

  /**
   * <code>string edgeNodeId = 1;</code>
   * @return The edgeNodeId.
   */
  String getEdgeNodeId();
  /**
   * <code>string edgeNodeId = 1;</code>
   * @return The bytes for edgeNodeId.
   */
  ByteString
      getEdgeNodeIdBytes();

  /**
   * <code>string sessionKey = 2;</code>
   * @return The sessionKey.
   */
  String getSessionKey();
  /**
   * <code>string sessionKey = 2;</code>
   * @return The bytes for sessionKey.
   */
  ByteString
      getSessionKeyBytes();
}
