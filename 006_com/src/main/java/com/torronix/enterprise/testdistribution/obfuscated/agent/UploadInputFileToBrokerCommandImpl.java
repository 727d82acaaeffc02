package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.testdistribution.obfuscated.subscription.SubscriptionId;
import com.torronix.enterprise.testdistribution.obfuscated.protocol2.FileHash;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "UploadInputFileToBrokerCommand", generator = "Immutables")
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@javax.annotation.concurrent.Immutable
final class UploadInputFileToBrokerCommandImpl implements UploadInputFileToBrokerCommand {
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=1, annexed=false)
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer.Tag(1)
  private final SubscriptionId subscriptionId;
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=2, annexed=false)
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer.Tag(2)
  private final FileHash hash;
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=3, annexed=false)
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer.Tag(3)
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
  public FileHash getHash() {
    return hash;
  }

  /**
   * @return The value of the {@code token} attribute
   */
  @Override
  public String getToken() {
    return token;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof UploadInputFileToBrokerCommandImpl
        && equalTo(0, (UploadInputFileToBrokerCommandImpl) another);
  }

  private boolean equalTo(int synthetic, UploadInputFileToBrokerCommandImpl another) {
    return subscriptionId.equals(another.subscriptionId)
        && hash.equals(another.hash)
        && token.equals(another.token);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + subscriptionId.hashCode();
    h += (h << 5) + hash.hashCode();
    h += (h << 5) + token.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "UploadInputFileToBrokerCommand{"
        + "subscriptionId=" + subscriptionId
        + ", hash=" + hash
        + ", token=<redacted>"
        + "}";
  }
}
