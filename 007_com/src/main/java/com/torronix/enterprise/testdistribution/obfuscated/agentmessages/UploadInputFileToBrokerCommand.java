package com.torronix.enterprise.testdistribution.obfuscated.agentmessages;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import com.torronix.enterprise.testdistribution.obfuscated.serialization.ContentHash;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "UploadInputFileToBrokerCommand", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class UploadInputFileToBrokerCommand implements AgentRegistration {
  @TaggedFieldSerializer.Tag(value=1, annexed=false)
  private final SubscriptionId subscriptionId;
  @TaggedFieldSerializer.Tag(value=2, annexed=false)
  private final ContentHash hash;
  @TaggedFieldSerializer.Tag(value=3, annexed=false)
  private final String token;

  private UploadInputFileToBrokerCommand() {
          this.subscriptionId = null;
          this.hash = null;
          this.token = null;
  }

  /**
   * Accessor for the {@code subscriptionId} attribute.
   */
  @Override
  public SubscriptionId getSubscriptionId() {
    return subscriptionId;
  }

  /**
   * Accessor for the {@code hash} attribute.
   */
  @Override
  public ContentHash getWorkerJarHash() {
    return hash;
  }

  /**
   * Accessor for the {@code token} attribute.
   */
  @Override
  public String getSecret() {
    return token;
  }

  /**
   * Check if the supplied object is equal to this object by testing all of the objects fields for equality.
   * @param another The object to compare with this object.
   * @return {@code true} if the supplied object is equal to this object.
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof UploadInputFileToBrokerCommand
        && fieldsEqual((UploadInputFileToBrokerCommand) another);
  }

  private boolean fieldsEqual(UploadInputFileToBrokerCommand another) {
    return subscriptionId.equals(another.subscriptionId)
        && hash.equals(another.hash)
        && token.equals(another.token);
  }

  /**
   * Compute the hash code for this object based on the object fields.
   * @return The hash code for this object.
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
   * Compute the string representation for this object based on the object fields. The token is redacted.
   * @return The string value for this object.
   */
  @Override
  public String toString() {
    return "UploadInputFileToBrokerCommand{" + "subscriptionId=" + subscriptionId + ", "
        + "hash=" + hash
        + ", token=<redacted>"
        + "}";
  }
}
