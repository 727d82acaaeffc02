package com.torronix.edge.edge2controller.v1;

/**
 * Read-only view shared by the message and its builder. For fields that have a has method, the
 * getter returns the type default (false, empty string, empty bytes) when unset, so only has tells
 * an unset value from a default one. getBrokerLocationValue returns the raw wire number, which
 * getBrokerLocation may be unable to map to a named constant.
 */
public interface TestDistributionSettingsOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   * where the broker is
   * </pre>
   *
   * @return The enum numeric value on the wire for brokerLocation.
   */
  int getBrokerLocationValue();
  /**
   * <pre>
   * where the broker is
   * </pre>
   *
   * @return The brokerLocation.
   */
  com.torronix.edge.edge2controller.v1.BrokerLocation getBrokerLocation();

  /**
   * <pre>
   * if project access control is being enforced
   * </pre>
   *
   * @return Whether the projectAccessControl field is set.
   */
  boolean hasProjectAccessControl();
  /**
   * <pre>
   * if project access control is being enforced
   * </pre>
   *
   * @return The projectAccessControl.
   */
  boolean getProjectAccessControl();

  /**
   * <pre>
   * if anonymous projects should be allowed access
   * </pre>
   *
   * @return Whether the acceptAnonymousProjects field is set.
   */
  boolean hasAcceptAnonymousProjects();
  /**
   * <pre>
   * if anonymous projects should be allowed access
   * </pre>
   *
   * @return The acceptAnonymousProjects.
   */
  boolean getAcceptAnonymousProjects();

  /**
   * <pre>
   * optional signing key
   * </pre>
   *
   * @return Whether the signingKey field is set.
   */
  boolean hasSigningKey();
  /**
   * <pre>
   * optional signing key
   * </pre>
   *
   * @return The signingKey.
   */
  com.google.protobuf.ByteString getSigningKey();

  /**
   * <pre>
   * optional
   * </pre>
   *
   * @return Whether the locationEnabled field is set.
   */
  boolean hasLocationEnabled();
  /**
   * <pre>
   * optional
   * </pre>
   *
   * @return The locationEnabled.
   */
  boolean getLocationEnabled();

  /**
   * <pre>
   * The Develocity public address
   * </pre>
   *
   * @return Whether the develocityPublicAddress field is set.
   */
  boolean hasDevelocityPublicAddress();
  /**
   * <pre>
   * The Develocity public address
   * </pre>
   *
   * @return The develocityPublicAddress.
   */
  java.lang.String getDevelocityPublicAddress();
  /**
   * <pre>
   * The Develocity public address
   * </pre>
   *
   * @return The bytes for develocityPublicAddress.
   */
  com.google.protobuf.ByteString
      getDevelocityPublicAddressBytes();
}
