package com.torronix.edge.edge2controller.v1;

/**
 * Read access shared by AuthorizeActionResponse and its builder. result has no presence, so if it
 * is unset it reads as its zero value. getResultValue returns numbers this code does not know,
 * which getResult reports as UNRECOGNIZED. expiresAt and cacheAuthorization are messages, so hasX
 * separates absent from default. project_id, principal_display_name and test_distribution_denial
 * are optional, so check hasX before reading them; when unset, their getters return the empty
 * string or the enum's zero value.
 */
public interface AuthorizeActionResponseOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.torronix.edge.edge2controller.v1.AuthorizeActionResponse)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>.com.torronix.edge.edge2controller.v1.AccessResult result = 1;</code>
   * @return The enum numeric value on the wire for result.
   */
  int getResultValue();
  /**
   * <code>.com.torronix.edge.edge2controller.v1.AccessResult result = 1;</code>
   * @return The result.
   */
  com.torronix.edge.edge2controller.v1.AccessResult getResult();

  /**
   * <code>.google.protobuf.Timestamp expiresAt = 2;</code>
   * @return Whether the expiresAt field is set.
   */
  boolean hasExpiresAt();
  /**
   * <code>.google.protobuf.Timestamp expiresAt = 2;</code>
   * @return The expiresAt.
   */
  com.google.protobuf.Timestamp getExpiresAt();
  /**
   * <code>.google.protobuf.Timestamp expiresAt = 2;</code>
   */
  com.google.protobuf.TimestampOrBuilder getExpiresAtOrBuilder();

  /**
   * <code>.com.torronix.edge.edge2controller.v1.CacheAuthorization cacheAuthorization = 3;</code>
   * @return Whether the cacheAuthorization field is set.
   */
  boolean hasCacheAuthorization();
  /**
   * <code>.com.torronix.edge.edge2controller.v1.CacheAuthorization cacheAuthorization = 3;</code>
   * @return The cacheAuthorization.
   */
  com.torronix.edge.edge2controller.v1.CacheAuthorization getCacheAuthorization();
  /**
   * <code>.com.torronix.edge.edge2controller.v1.CacheAuthorization cacheAuthorization = 3;</code>
   */
  com.torronix.edge.edge2controller.v1.CacheAuthorizationOrBuilder getCacheAuthorizationOrBuilder();

  /**
   * <code>optional string project_id = 4;</code>
   * @return Whether the projectId field is set.
   */
  boolean hasProjectId();
  /**
   * <code>optional string project_id = 4;</code>
   * @return The projectId.
   */
  java.lang.String getProjectId();
  /**
   * <code>optional string project_id = 4;</code>
   * @return The bytes for projectId.
   */
  com.google.protobuf.ByteString
      getProjectIdBytes();

  /**
   * <code>optional string principal_display_name = 5;</code>
   * @return Whether the principalDisplayName field is set.
   */
  boolean hasPrincipalDisplayName();
  /**
   * <code>optional string principal_display_name = 5;</code>
   * @return The principalDisplayName.
   */
  java.lang.String getPrincipalDisplayName();
  /**
   * <code>optional string principal_display_name = 5;</code>
   * @return The bytes for principalDisplayName.
   */
  com.google.protobuf.ByteString
      getPrincipalDisplayNameBytes();

  /**
   * <code>optional .com.torronix.edge.edge2controller.v1.TestDistributionDenial test_distribution_denial = 6;</code>
   * @return Whether the testDistributionDenial field is set.
   */
  boolean hasTestDistributionDenial();
  /**
   * <code>optional .com.torronix.edge.edge2controller.v1.TestDistributionDenial test_distribution_denial = 6;</code>
   * @return The enum numeric value on the wire for testDistributionDenial.
   */
  int getTestDistributionDenialValue();
  /**
   * <code>optional .com.torronix.edge.edge2controller.v1.TestDistributionDenial test_distribution_denial = 6;</code>
   * @return The testDistributionDenial.
   */
  com.torronix.edge.edge2controller.v1.TestDistributionDenial getTestDistributionDenial();
}
