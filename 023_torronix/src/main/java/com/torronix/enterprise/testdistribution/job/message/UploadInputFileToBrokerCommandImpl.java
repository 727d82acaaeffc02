package com.torronix.enterprise.testdistribution.job.message;

import com.torronix.enterprise.testdistribution.common.protocol.Hash;
import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link UploadInputFileToBrokerCommand}.
 */
@SuppressWarnings("all")
@Generated(from = "UploadInputFileToBrokerCommand", generator = "Immutables")
@SuppressFBWarnings
final class UploadInputFileToBrokerCommandImpl implements UploadInputFileToBrokerCommand {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final SubscriptionId subscriptionId;
  @TaggedFieldSerializer.Tag(value = 2, annexed = false)
  private final Hash hash;
  @TaggedFieldSerializer.Tag(value = 3, annexed = false)
  private final String token;

  private UploadInputFileToBrokerCommandImpl() {
    this.subscriptionId = null;
    this.hash = null;
    this.token = null;
  }

  /**
   * @return The value of the {@code subscriptionId} attribute
   */
  @Override
  public SubscriptionId getSubscriptionId() {
    return subscriptionId;
  }

  /**
   * @return The value of the {@code hash} attribute
   */
  @Override
  public Hash getHash() {
    return hash;
  }

  /**
   * @return The value of the {@code token} attribute
   */
  @Override
  public String getToken() {
    return token;
  }

  /**
   * This instance is equal to all instances of {@code UploadInputFileToBrokerCommandImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof UploadInputFileToBrokerCommandImpl
        && sameAs((UploadInputFileToBrokerCommandImpl) another);
  }

  private boolean sameAs(UploadInputFileToBrokerCommandImpl another) {
    return subscriptionId.equals(another.subscriptionId)
        && hash.equals(another.hash)
        && token.equals(another.token);
  }

  /**
   * Computes a hash code from attributes: {@code subscriptionId}, {@code hash}, {@code token}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + subscriptionId.hashCode();
    h += (h << 5) + hash.hashCode();
    h += (h << 5) + token.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code UploadInputFileToBrokerCommand} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "UploadInputFileToBrokerCommand{"
        + "subscriptionId=" + subscriptionId
        + ", hash=" + hash
        + ", token=" + "<redacted>"
        + "}";
  }
}
