package com.torronix.edge.edge2controller.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by Instance and its Builder, so code can read a message without caring
 * whether it is built yet. Each String getter and its Bytes pair read the same field, and unset
 * fields return the empty string, never null.
 */
public interface InstanceOrBuilder extends
        // @@protoc_insertion_point(interface_extends:com.torronix.edge.edge2controller.v1.Instance)
        MessageOrBuilder {

    /**
     * <pre>
     * Edge 唯一 ID
     * </pre>
     *
     * <code>string edgeId = 1;</code>
     *
     * @return The edgeId.
     */
    String getEdgeId();

    /**
     * <pre>
     * Edge 唯一 ID
     * </pre>
     *
     * <code>string edgeId = 1;</code>
     *
     * @return The bytes for edgeId.
     */
    ByteString
    getEdgeIdBytes();

    /**
     * <pre>
     * 节点唯一 ID
     * </pre>
     *
     * <code>string edgeNodeId = 2;</code>
     *
     * @return The edgeNodeId.
     */
    String getEdgeNodeId();

    /**
     * <pre>
     * 节点唯一 ID
     * </pre>
     *
     * <code>string edgeNodeId = 2;</code>
     *
     * @return The bytes for edgeNodeId.
     */
    ByteString
    getEdgeNodeIdBytes();

    /**
     * <pre>
     * 节点地址
     * </pre>
     *
     * <code>string localAddress = 3;</code>
     *
     * @return The localAddress.
     */
    String getLocalAddress();

    /**
     * <pre>
     * 节点地址
     * </pre>
     *
     * <code>string localAddress = 3;</code>
     *
     * @return The bytes for localAddress.
     */
    ByteString
    getLocalAddressBytes();
}
