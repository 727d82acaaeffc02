package com.torronix.edge.edge2controller.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by the message and its Builder, so code can read fields from either one.
 * Unset strings read as "" and never as null.
 */
public interface DiscoverPeersRequestOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.torronix.edge.edge2controller.v1.DiscoverPeersRequest)
    MessageOrBuilder {

  /**
   * <code>string edgeId = 1;</code>
   * @return The edgeId.
   */
  String getEdgeId();
  /**
   * <code>string edgeId = 1;</code>
   * @return The bytes for edgeId.
   */
  ByteString
      getEdgeIdBytes();

  /**
   * <code>string edgeNodeId = 2;</code>
   * @return The edgeNodeId.
   */
  String getEdgeNodeId();
  /**
   * <code>string edgeNodeId = 2;</code>
   * @return The bytes for edgeNodeId.
   */
  ByteString
      getEdgeNodeIdBytes();
}
