package com.torronix.edge.edge2controller.v1;

/**
 * Read-only view shared by the SignInRequest message and its builder, so callers can inspect
 * either without building. Each string field has a ByteString twin that exposes the same value as
 * UTF-8 bytes.
 */
public interface SignInRequestOrBuilder extends
        com.google.protobuf.MessageOrBuilder {

    /**
     * @return The nodeId.
     */
    java.lang.String getNodeId();
    /**
     * @return The bytes for nodeId.
     */
    com.google.protobuf.ByteString
        getNodeIdBytes();

    /**
     * @return The nodeName.
     */
    java.lang.String getNodeName();
    /**
     * @return The bytes for nodeName.
     */
    com.google.protobuf.ByteString
        getNodeNameBytes();

    /**
     * @return The edgeIdentifier.
     */
    java.lang.String getEdgeIdentifier();
    /**
     * @return The bytes for edgeIdentifier.
     */
    com.google.protobuf.ByteString
        getEdgeIdentifierBytes();

    /**
     * @return The registrationSecret.
     */
    java.lang.String getRegistrationSecret();
    /**
     * @return The bytes for registrationSecret.
     */
    com.google.protobuf.ByteString
        getRegistrationSecretBytes();

    /**
     * @return The version.
     */
    java.lang.String getVersion();
    /**
     * @return The bytes for version.
     */
    com.google.protobuf.ByteString
        getVersionBytes();

    /**
     * @return Whether the localAddress field is set.
     */
    boolean hasLocalAddress();
    /**
     * @return The localAddress.
     */
    com.google.protobuf.StringValue getLocalAddress();
    /**
     * Unlike the plain string fields, localAddress is a wrapper message, so hasLocalAddress tells
     * "unset" apart from an empty string.
     */
    com.google.protobuf.StringValueOrBuilder getLocalAddressOrBuilder();
}
