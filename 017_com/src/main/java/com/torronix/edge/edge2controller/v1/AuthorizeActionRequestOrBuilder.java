package com.torronix.edge.edge2controller.v1;

/**
 * Read access shared by AuthorizeActionRequest and its builder. credentials and projectId are
 * wrapper messages, so hasX tells an absent value apart from an empty string. client_address is an
 * optional string with its own presence bit. An unset field's getter returns the default value
 * rather than null.
 */
public interface AuthorizeActionRequestOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.torronix.edge.edge2controller.v1.AuthorizeActionRequest)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>.google.protobuf.StringValue credentials = 1;</code>
   * @return Whether the credentials field is set.
   */
  boolean hasCredentials();
  /**
   * <code>.google.protobuf.StringValue credentials = 1;</code>
   * @return The credentials.
   */
  com.google.protobuf.StringValue getCredentials();
  /**
   * <code>.google.protobuf.StringValue credentials = 1;</code>
   */
  com.google.protobuf.StringValueOrBuilder getCredentialsOrBuilder();

  /**
   * <code>.com.torronix.edge.edge2controller.v1.Action action = 2;</code>
   * @return The enum numeric value on the wire for action.
   */
  int getActionValue();
  /**
   * <code>.com.torronix.edge.edge2controller.v1.Action action = 2;</code>
   * @return The action.
   */
  com.torronix.edge.edge2controller.v1.Action getAction();

  /**
   * <code>.google.protobuf.StringValue projectId = 3;</code>
   * @return Whether the projectId field is set.
   */
  boolean hasProjectId();
  /**
   * <code>.google.protobuf.StringValue projectId = 3;</code>
   * @return The projectId.
   */
  com.google.protobuf.StringValue getProjectId();
  /**
   * <code>.google.protobuf.StringValue projectId = 3;</code>
   */
  com.google.protobuf.StringValueOrBuilder getProjectIdOrBuilder();

  /**
   * <code>optional string client_address = 4;</code>
   * @return Whether the clientAddress field is set.
   */
  boolean hasClientAddress();
  /**
   * <code>optional string client_address = 4;</code>
   * @return The clientAddress.
   */
  java.lang.String getClientAddress();
  /**
   * <code>optional string client_address = 4;</code>
   * @return The bytes for clientAddress.
   */
  com.google.protobuf.ByteString
      getClientAddressBytes();
}
